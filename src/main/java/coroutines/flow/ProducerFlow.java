/*
 * Flow operator whose collection runs the upstream flow straight into the given collector.
 * Context, capacity and overflow policy are held by the superclass. withContext builds a new
 * instance around the same upstream with the new settings, and getFlow exposes that upstream.
 */
package coroutines.flow;

import channels.OverflowPolicy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow operator that collects its upstream [Flow] directly.
 */
public final class ProducerFlow extends ItemFormatter {

    public ProducerFlow(
            Flow flow,
            CoroutineContext context,
            int capacity,
            OverflowPolicy onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
    }

    @Override
    public ChannelBackedFlow withContext(
            CoroutineContext with,
            int withBufferCapacity,
            OverflowPolicy withBufferOverflow) {
        return new ProducerFlow(flow, with, withBufferCapacity, withBufferOverflow);
    }

    @Override
    public Flow getFlow() {
        return flow;
    }

    @Override
    public Object flowCollect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = flow.collect(flowCollector, continuation);
        // Forwards the suspension marker so the caller suspends; a finished collect is reported as
        // Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
