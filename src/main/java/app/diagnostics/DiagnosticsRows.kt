package app.diagnostics

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.db.OutboxEntity
import app.db.SyncLogEntity
import app.format.formatTimestamp
import java.text.SimpleDateFormat

/** The diagnostics screen's frame: a scaffold handing its inner padding to [content]. */
@Composable
fun AppContentContainer(content: @Composable (PaddingValues) -> Unit) {
    Scaffold { padding -> content(padding) }
}

/** One outbox row: its type, status and attempts, and the last error on its own line ([dateFormat] is the list's, unused here). */
@Composable
fun OutboxRow(row: OutboxEntity, dateFormat: SimpleDateFormat) {
    Text(
        "${row.type} · ${row.status} · attempts=${row.attempts}${row.lastError?.let { "\n$it" }.orEmpty()}",
        style = MaterialTheme.typography.bodySmall,
    )
}

/** One sync-log row: when, what and how it went, the first 8 characters of the row's uuid, and the detail below. */
@Composable
fun SyncLogRow(row: SyncLogEntity, dateFormat: SimpleDateFormat) {
    Text(
        buildString {
            append(formatTimestamp(dateFormat, row.at))
            append(" · ")
            append(row.kind)
            append(" · ")
            append(row.outcome)
            row.clientUuid?.let { append(" · ${it.take(8)}") }
            row.detail?.let { append("\n$it") }
        },
        style = MaterialTheme.typography.bodySmall,
    )
}

/** The outlined button of a screen's second action. */
@Composable
fun SecondaryActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    OutlinedButton(onClick = onClick, modifier = modifier) { Text(text) }
}
