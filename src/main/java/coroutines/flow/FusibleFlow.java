package coroutines.flow;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.Flow;

/**
 * A flow that can be fused with context, buffer capacity and
 * onBufferOverflow parameters.
 */
public interface FusibleFlow extends Flow {

    /**
     * Fusion with other operators.
     */
    Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);
}
