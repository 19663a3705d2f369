/*
 * Acts as the activity-retained Hilt component. It builds ActivityBuilder objects over its
 * DatabaseAccessors and itself, and hands out one RetainedLifecycleImpl per registry.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ModuleRegistry implements ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent, ActivityRetainedComponent {
    public final DatabaseAccessors context;
    public final Provider factory;
    public final ModuleRegistry self;

    public ModuleRegistry(DatabaseAccessors context) {
        // self always refers to this instance; activityComponentBuilder passes it along with the
        // context.
        this.self = this;
        this.context = context;
        // DoubleCheck.provider memoizes ServiceFactory, so the first get creates the
        // RetainedLifecycleImpl and later calls return that same object.
        this.factory = DoubleCheck.provider(new ServiceFactory());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityBuilder(context, self);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) factory.get();
    }
}
