/*
 * Wraps a CancellableContinuationImpl that resumes with Unit and ties it to an owner object. Every
 * CancellableContinuation and Waiter call is passed straight through to the wrapped continuation.
 * Calls that carry a value cast it to Unit, so any other non-null value fails with
 * ClassCastException. The two resume paths that accept a three-argument cancellation callback do
 * more. They discard the given callback, install one built from the owner and this wrapper, and
 * clear the value that c_2.Q keeps for the owner.
 */
package app.coroutine2;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Waiter;
import kotlinx.coroutines.internal.Segment;

import app.checkout2.CallbackAdapter;
import app.serial.SwitchFunction;

import app.coroutine2.c_2;

public final class ContinuationDelegate implements CancellableContinuation, Waiter {
    /**
     * The continuation that does all real work; every override here ends in a call on it.
     */
    public final CancellableContinuationImpl delegate;
    /**
     * Passed to c_2.Q when a resume clears it, and used to build both replacement cancellation
     * callbacks below.
     */
    public final c_2 owner;

    public ContinuationDelegate(c_2 mutex, CancellableContinuationImpl continuation) {
        this.owner = mutex;
        this.delegate = continuation;
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final boolean cancel(Throwable cause) {
        return this.delegate.cancel(cause);
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final void completeResume(Object token) {
        this.delegate.completeResume(token);
    }

    @Override // kotlin.coroutines.Continuation
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final void initCancellability() {
        this.delegate.initCancellability();
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final void invokeOnCancellation(Function1 handler) {
        this.delegate.invokeOnCancellation(handler);
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final boolean isActive() {
        return this.delegate.isActive();
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final boolean isCompleted() {
        return this.delegate.isCompleted();
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final void resume(Object value, Function1 onCancellation) {
        // The Function1 handler is forwarded as given; only the Function3 overloads below swap in
        // their own handler.
        this.delegate.resume((Unit) value, onCancellation);
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final void resumeUndispatched(CoroutineDispatcher coroutineDispatcher, Object value) {
        this.delegate.resumeUndispatched(coroutineDispatcher, (Unit) value);
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final void resumeUndispatchedWithException(CoroutineDispatcher coroutineDispatcher, Throwable exception) {
        this.delegate.resumeUndispatchedWithException(coroutineDispatcher, exception);
    }

    @Override // kotlin.coroutines.Continuation
    public final void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final Object tryResume(Object value, Object idempotent) {
        return this.delegate.tryResume((Unit) value, idempotent);
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final Object tryResumeWithException(Throwable exception) {
        return this.delegate.tryResumeWithException(exception);
    }

    @Override // kotlinx.coroutines.Waiter
    public final void invokeOnCancellation(Segment segment, int index) {
        // Waiter hook: hands the segment and slot index to the wrapped continuation, so its
        // cancellation is tied to that slot.
        this.delegate.invokeOnCancellation(segment, index);
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final void resume(Object value, Function3 onCancellation) {
        Unit unit = (Unit) value;
        // Clearing comes before the resume, so anything the resumed coroutine runs already sees
        // c_2.Q cleared for the owner. The passed onCancellation is ignored in favour of a
        // SwitchFunction built from the owner and this wrapper.
        c_2.Q.set(this.owner, null);
        this.delegate.resume(unit, new SwitchFunction(23, this.owner, this));
    }

    @Override // kotlinx.coroutines.CancellableContinuation
    public final Object tryResume(Object value, Object idempotent, Function3 onCancellation) {
        c_2 mutex = this.owner;
        // A non-null token means this call claimed the continuation, and the caller must then
        // finish it with completeResume(token). Null means it was already resumed or cancelled,
        // and the owner is left untouched.
        Object token = this.delegate.tryResume((Unit) value, idempotent, new CallbackAdapter(mutex, this));
        // Clear the owner only when the resume was claimed
        if (token != null) {
            c_2.Q.set(mutex, null);
        }
        return token;
    }
}
