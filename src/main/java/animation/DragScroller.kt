/*
 * Runs the caller's drag block under a MutatorMutex at the given priority, keeping the dragging
 * cell true while the block runs. Deltas pass straight to onDelta.
 */
package animation

import kotlinx.coroutines.coroutineScope
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import state.MutableStateCell
import state.Updater

class DragScroller(val onDelta: (Float) -> Float) : ProductRepository2 {

    val cache = ComboComponentCache(this)
    val mutex = MutatorMutex()
    val dragging: MutableStateCell<Boolean> = Updater.mutableCellOf(false)
    val secondaryState: MutableStateCell<Boolean> = Updater.mutableCellOf(false)
    val tertiaryState: MutableStateCell<Boolean> = Updater.mutableCellOf(false)

    override suspend fun drag(priority: MutatePriority, block: suspend ScrollScope.() -> Unit) {
        coroutineScope {
            // A new mutation of equal or higher priority cancels this block, and the finally below
            // still clears dragging.
            mutex.mutateWith(cache, priority) {
                dragging.setValue(true)
                try {
                    block()
                } finally {
                    dragging.setValue(false)
                }
            }
        }
    }

    override fun dispatchDelta(delta: Float): Float {
        return onDelta(delta)
    }

    /**
     * Reads the cell that drag sets, so it is true only while a drag block is running.
     */
    override val isDragInProgress: Boolean
        get() = dragging.getValue()
}
