package app.ui2

import java.util.concurrent.Executor

import androidx.concurrent.futures.CallbackToFutureAdapter.getFuture
import androidx.lifecycle.MutableLiveData
import androidx.work.Operation
import app.tracing.Tracer

/**
 * Runs [block] on [executor] under [tracer] with the given [label] and
 * returns a [Tracer] that holds the progress state and the resulting future.
 */
fun traceFuture(tracer: Tracer, label: String, executor: Executor, block: () -> Unit): Tracer {
    val state = MutableLiveData(Tracer.INITIAL_STATE)
    val future = getFuture<Unit> { completer ->
        executor.execute {
            tracer.trace(label) {
                // Any Throwable from block fails the state and the future instead of escaping onto
                // the executor thread.
                try {
                    block()
                    state.postValue(Operation.SUCCESS)
                    completer.set(Unit)
                } catch (t: Throwable) {
                    state.postValue(Operation.State.FAILURE(t))
                    completer.setException(t)
                }
            }
        }
        // This string is the debug label that CallbackToFutureAdapter attaches to the future.
        label
    }
    return Tracer(state, future)
}
