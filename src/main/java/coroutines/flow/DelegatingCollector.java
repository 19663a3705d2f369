/*
 * Adapts a send channel into a flow collector: each emitted value is handed to the channel's send,
 * so emitting suspends whenever sending does.
 */
package coroutines.flow;

import kotlinx.coroutines.channels.SendChannel;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * A [FlowCollector] that sends each value to a [Sender].
 */
public final class DelegatingCollector implements FlowCollector {

    public final SendChannel delegate;

    public DelegatingCollector(SendChannel channel) {
        this.delegate = channel;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object obj = this.delegate.send(value, continuation);
        // The suspension marker is passed back unchanged so the caller suspends; any other send
        // result is reported as Unit.
        return obj == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : Unit.INSTANCE;
    }
}
