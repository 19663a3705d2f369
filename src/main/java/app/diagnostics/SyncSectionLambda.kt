/*
 * Supplies the static pieces of the diagnostics list as composable function objects, each fixed to
 * one integer kind at construction. The companion holds one named instance per kind. Invoking an
 * instance inside a composable scope dispatches on that kind and emits a divider, a section
 * header, an empty-state text, the bottom spacer or the Sync now label.
 */
package app.diagnostics

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Fixed content pieces of the diagnostics list, selected by kind.
class SyncSectionLambda(private val kind: Int) {
    @Composable
    operator fun invoke() {
        // Kinds 0, 1 and 4 emit the same divider. Any kind outside 0 to 7, including the 8 used by
        // SyncNowLabel, falls through to the else branch.
        when (kind) {
            0 -> {
                HorizontalDivider()
            }
            1 -> {
                HorizontalDivider()
            }
            2 -> {
                Text("Recent sync activity", fontWeight = v3.k_2.N, style = MaterialTheme.typography.titleSmall)
            }
            3 -> {
                Text("No sync activity recorded yet.", style = MaterialTheme.typography.bodySmall)
            }
            4 -> {
                HorizontalDivider()
            }
            5 -> {
                Text("Outbox", fontWeight = v3.k_2.N, style = MaterialTheme.typography.titleSmall)
            }
            6 -> {
                Text("Queue is empty.", style = MaterialTheme.typography.bodySmall)
            }
            7 -> {
                // The spacer has no size of its own, so the bottom padding alone gives it 12 dp of
                // height at the end of the list.
                Spacer(modifier = Modifier.padding(bottom = 12.dp))
            }
            else -> {
                Text("Sync now")
            }
        }
    }
    companion object {
        val SyncDivider = SyncSectionLambda(0)
        val ActivityDivider = SyncSectionLambda(1)
        val ActivityHeader = SyncSectionLambda(2)
        val ActivityEmpty = SyncSectionLambda(3)
        val OutboxDivider = SyncSectionLambda(4)
        val OutboxHeader = SyncSectionLambda(5)
        val OutboxEmpty = SyncSectionLambda(6)
        val BottomSpacer = SyncSectionLambda(7)
        val SyncNowLabel = SyncSectionLambda(8)
    }
}
