/*
 * Pairs a coroutine context with a throwable: every context operation (fold, get, minusKey and
 * plus) is answered by the wrapped context, while the throwable only rides along in cause.
 */
package coroutines.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine context that delegates to another context
 * and carries the exception that was thrown.
 */
public final class FailedContext implements CoroutineContext {
    public final CoroutineContext delegate;
    public final Throwable cause;

    public FailedContext(CoroutineContext coroutineContext, Throwable th) {
        this.delegate = coroutineContext;
        this.cause = th;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public Element get(Key key) {
        return delegate.get(key);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return delegate.minusKey(key);
    }

    /**
     * The result is whatever the wrapped context returns, so a context built by plus or minusKey
     * no longer carries cause.
     */
    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return delegate.plus(coroutineContext);
    }
}
