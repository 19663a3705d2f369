/*
 * Builds the coroutine blocks that node and navigation code run. One block launches two child jobs
 * side by side in the caller's scope for a bring-into-view request. The other block waits until a
 * transition has settled on its target. It then marks each listed back-stack entry complete and
 * prunes a float table of per-entry progress down to the target's key.
 */
package app.relocation

import app.pos.remotecalls.BoundsProvider
import app.core.SyncPhase
import app.lambdas.ParentBounds
import g3.Coordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import p5.EntryController
import p5.StackEntry
import q5.ScreenNavigator
import r0.MutableFloatTable
import app.state.TransitionHolder
import w1.SnapshotValue

object EffectRunner {
    // The launched blocks are suspend lambdas built by other classes.
    @Suppress("UNCHECKED_CAST")
    fun bringIntoView(
        node: ScrollFocusNode,
        coordinator: Coordinator,
        boundsProvider: BoundsProvider,
        parentBounds: ParentBounds
    ): suspend CoroutineScope.() -> Job = {
        launch(block = androidx.room.p_2(node, coordinator, boundsProvider, null, 7) as suspend CoroutineScope.() -> Unit)
        launch(block = SyncPhase(node, parentBounds, null, 6) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The returned block does nothing unless the transition's current value equals its target and
     * the visible entry is either unset or equal to the target.
     */
    fun settleEntries(
        transition: TransitionHolder,
        controller: EntryController,
        progress: MutableFloatTable,
        entries: SnapshotValue,
        navigator: ScreenNavigator
    ): suspend CoroutineScope.() -> Unit = {
        val current = transition.state.currentValue()
        val target = transition.target
        if (current == target.value &&
            (controller.backStackState.visibleEntry.latest() == null ||
                target.value == controller.backStackState.visibleEntry.latest())
        ) {
            // The snapshot value must hold a list of StackEntry elements, or the casts throw.
            val list = entries.value as List<*>
            for (entry in list) {
                navigator.navigatorState().markComplete(entry as StackEntry)
            }
            // Drops every progress entry whose key differs from the target entry's id,
            // walking the table's control bytes eight slots at a time.
            val metadata = progress.metadata
            // The loop reads words 0 through size minus 2, so the last metadata word is never
            // scanned. With fewer than two words nothing runs.
            val lastGroup = metadata.size - 2
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var word = metadata[group]
                    // The test passes unless every byte in the word has its top bit set and its
                    // lowest bit clear, so such words are skipped whole.
                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // For groups before the last this is 8. For the last group, group minus
                        // lastGroup is 0, its inverse is -1, the unsigned shift gives 1, and only
                        // 7 slots are read.
                        val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            // Only bytes with the top bit clear are treated as holding a key.
                            if ((word and 0xffL) < 128L) {
                                val index = (group shl 3) + slot
                                val key = progress.keys[index]
                                val value = progress.values[index]
                                // Only the target entry's key survives. A target value that is not
                                // a StackEntry throws here.
                                if (key != (target.value as StackEntry).id) {
                                    progress.size--
                                    val table = progress.metadata
                                    val capacity = progress.capacity
                                    val groupIndex = index shr 3
                                    val shift = (index and 7) shl 3
                                    // Overwrites this slot's byte with 254 and leaves the other
                                    // bytes as they are. For example, index 10 touches bits 16 to
                                    // 23 of word 1.
                                    val updated = (table[groupIndex] and (255L shl shift).inv()) or (254L shl shift)
                                    table[groupIndex] = updated
                                    table[(((index - 7) and capacity) + (capacity and 7)) shr 3] = updated
                                    progress.keys[index] = null
                                }
                            }
                            // Brings the next slot's byte into the low eight bits.
                            word = word shr 8
                        }
                        // Only the last group yields fewer than 8 slots, so a short count means
                        // the scan is done.
                        if (slotCount != 8) {
                            break
                        }
                    }
                    // Also ends the scan when the last group's test failed and its slots were
                    // never read.
                    if (group == lastGroup) {
                        break
                    }
                    group++
                }
            }
        }
    }
}
