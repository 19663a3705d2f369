package zw.co.intuitone.pos.core.session;

import android.content.Context;

public final class OfflineOperatorStoreFactory implements wa.d_2 {
    private final wa.d_2 delegate;

    private OfflineOperatorStoreFactory(wa.d_2 delegate) {
        this.delegate = delegate;
    }

    public static OfflineOperatorStoreFactory create(wa.d_2 delegate) {
        return new OfflineOperatorStoreFactory(delegate);
    }

    public static OfflineOperatorStore createStore(Context context) {
        return new OfflineOperatorStore(context);
    }

    @Override
    public OfflineOperatorStore get() {
        return createStore((Context) this.delegate.get());
    }
}
