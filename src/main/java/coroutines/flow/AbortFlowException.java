package coroutines.flow;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Thrown to abort a flow's collection once no more elements are needed.
 *
 * Note: this exception does not fill in the stacktrace.
 */
public final class AbortFlowException extends CancellationException {
    /**
     * Transient, so the collector is left out if the exception is serialized.
     */
    public final transient Object collector;

    public AbortFlowException(FlowCollector flowCollector) {
        super("Flow was aborted, no more elements needed");
        this.collector = flowCollector;
    }

    /**
     * Skips the stack walk and leaves an empty trace, keeping each abort cheap.
     */
    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
