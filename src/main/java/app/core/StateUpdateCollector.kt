/*
 * Passes each state a flow emits directly to AsyncImagePainter.updateState. It also exposes that
 * method reference as its function delegate, so two collectors count as equal when they wrap the
 * same painter's updateState.
 */
package app.core

import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that forwards each emitted state to [AsyncImagePainter.updateState];
 * equality follows the adapted function reference.
 */
class StateUpdateCollector(
    val owner: AsyncImagePainter,
) : FlowCollector<AsyncImagePainter.State>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> =
        AdaptedFunctionReference(
            2,
            owner,
            AsyncImagePainter::class.java,
            "updateState",
            "updateState(Lcoil/compose/AsyncImagePainter\$State;)V",
            4,
        )

    override suspend fun emit(value: AsyncImagePainter.State) {
        owner.updateState(value)
    }

    /**
     * Equality and hashCode both come from the delegate reference, so they stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
