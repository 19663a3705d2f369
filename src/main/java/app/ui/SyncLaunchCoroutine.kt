/*
 * Answers a press by launching the kind-0 action with the packed offset as the operator id, then
 * waits for release and launches a follow-up block built from the shared state, the release result
 * and the interaction source.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SyncLaunchCoroutine(
    private val scope: CoroutineScope,
    private val valueState: MutableState<ColorModeUpdated?>,
    private val syncer: MutableInteractionSource,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(source: AnimationSource, offset: PackedOffset) {
        val operatorId = offset.packedValue
        scope.launch { BackgroundActionCoroutine(0, operatorId, null, valueState, syncer).run() }
        // The first launched job runs alongside this wait and is not awaited.
        val flag = source.awaitRelease()
        scope.launch(block = androidx.room.j0_2(valueState, flag, syncer, null, 1) as (suspend CoroutineScope.() -> Unit))
    }
}
