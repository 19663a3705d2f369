/*
 * Dagger provider that builds a new OfflineOperatorStore on every get. It takes the Context from
 * the wrapped provider, while createStore builds one directly from a Context the caller already
 * has.
 */
package zw.co.intuitone.pos.core.session;

import android.content.Context;

public final class OfflineOperatorStoreFactory implements dagger.internal.Provider {
    private final dagger.internal.Provider delegate;

    private OfflineOperatorStoreFactory(dagger.internal.Provider delegate) {
        this.delegate = delegate;
    }

    public static OfflineOperatorStoreFactory create(dagger.internal.Provider delegate) {
        return new OfflineOperatorStoreFactory(delegate);
    }

    public static OfflineOperatorStore createStore(Context context) {
        return new OfflineOperatorStore(context);
    }

    @Override
    public OfflineOperatorStore get() {
        // The delegate's value is cast to Context, so a delegate that yields anything else fails
        // here with ClassCastException.
        return createStore((Context) this.delegate.get());
    }
}
