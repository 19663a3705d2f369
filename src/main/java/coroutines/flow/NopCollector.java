package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * [NopCollector] is a collector that does nothing.
 * It only consumes the values and does not emit anything.
 */
public final class NopCollector implements FlowCollector {
    public static final NopCollector INSTANCE = new NopCollector();

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Returns Unit at once, never suspending, so each value is consumed and discarded.
        return Unit.INSTANCE;
    }
}
