/*
 * A focus-aware modifier node that answers children's bring-into-view requests. Each request opens
 * a coroutine scope in which EffectRunner launches two jobs. calculateScopedBounds returns the
 * provided bounds shifted by the source coordinator's offset. It returns null instead when the
 * node is detached, has seen no focus change, the source is detached, or the provider gives
 * nothing.
 */
package app.relocation

import app.pos.remotecalls.BoundsProvider
import app.lambdas.ParentBounds
import androidx.compose.ui.focus.FocusState
import g3.Coordinator
import g3.NodeLookup
import g3.NodeSetter
import androidx.compose.ui.Modifier
import kotlinx.coroutines.coroutineScope
import l3.FocusEventNode
import o2.Bounds
import animation.Responder

class ScrollFocusNode : Modifier.Node(), FocusEventNode, NodeSetter {
    var focusState: Responder? = null
    /**
     * Set to true on the first focus event whatever the new state is, and never cleared in this
     * class.
     */
    var focused = false

    override fun onFocusChanged(state: FocusState) {
        focused = true
    }

    override suspend fun bringChildIntoView(coordinator: Coordinator, boundsProvider: BoundsProvider) {
        val parentBounds = ParentBounds(this, coordinator, boundsProvider, 1)
        coroutineScope(EffectRunner.bringIntoView(this, coordinator, boundsProvider, parentBounds))
    }

    companion object {
        @JvmStatic
        fun calculateScopedBounds(
            node: ScrollFocusNode,
            coordinator: Coordinator,
            boundsProvider: BoundsProvider
        ): Bounds? {
            if (node.isAttached && node.focused) {
                val local = NodeLookup.coordinatorOf(node)
                // A source whose tail is detached ends the lookup with null.
                val source: Coordinator? = if (coordinator.tail().isAttached) coordinator else null
                if (source != null) {
                    val bounds = boundsProvider.invoke() as Bounds?
                    if (bounds != null) {
                        // Only the left and top of this box are used, as the offset applied to the
                        // bounds.
                        val box = local.boundsOf(source, false)
                        val left = box.left
                        val top = box.top
                        // For example, left 0f and top 0f both pack to 0L, which leaves the bounds
                        // unchanged.
                        val packedLeft = java.lang.Float.floatToRawIntBits(left).toLong()
                        // Packs the offset as left in the high and top in the low 32 bits.
                        return bounds.offsetBy(
                            (java.lang.Float.floatToRawIntBits(top).toLong() and 0xffffffffL) or (packedLeft shl 32)
                        )
                    }
                }
            }
            return null
        }
    }

    override val isBringIntoViewEnabled: Boolean
        get() = false
}
