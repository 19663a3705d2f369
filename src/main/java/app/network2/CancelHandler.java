/*
 * Cancels the wrapped okhttp RealCall when the okio AsyncTimeout it extends reports that its
 * deadline has passed.
 */
package app.network2;

public final class CancelHandler extends okio.AsyncTimeout {

    public final okhttp3.internal.connection.RealCall call;

    public CancelHandler(okhttp3.internal.connection.RealCall call) {
        this.call = call;
    }

    @Override
    public final void timedOut() {
        call.cancel();
    }
}
