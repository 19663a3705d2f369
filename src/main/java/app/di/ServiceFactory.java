/*
 * Creates a new RetainedLifecycleImpl on each get; ModuleRegistry wraps it so only one instance is
 * kept.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class ServiceFactory implements Provider {

    public ServiceFactory() {
    }

    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
