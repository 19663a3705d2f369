/*
 * Gives one shared continuation whose resumeWith ignores every result and whose context is the
 * empty coroutine context, for calls that need a continuation but no callback.
 */
package coroutines.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/* In-place dummy empty continuation  */
public final class EmptyContinuation implements Continuation<Object> {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final EmptyCoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

    @Override
    public void resumeWith(Object o) {
    }

    @Override
    public CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }
}
