/*
 * Renders the diagnostics view as one scrolling list fed by the view model's state flow, which is
 * collected so that each new state recomposes the list. The summary card, outbox rows and activity
 * rows come from that state. The fixed headers, dividers, empty-state texts and button label come
 * from the shared SyncSectionLambda instances. One remembered date format is shared by the summary
 * timestamps and both row types.
 */
package app.diagnostics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.format.formatTimestamp
import java.text.SimpleDateFormat
import java.util.Locale

@Composable fun DiagnosticsScreen(onBack: () -> Unit) {
    val vm: DiagnosticsViewModel = hiltViewModel()
    val state by vm.state.collectAsState()
    // remember keeps a single formatter across recompositions; it is built with the default locale
    // at first composition and shows day, short month name, year and 24-hour time.
    val dateFormat = remember { SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()) }
    AppContentContainer { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Synchronization", fontWeight = v3.k_2.N, style = MaterialTheme.typography.titleMedium)
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(if (state.online) "Online" else "Offline")
                        Text("Live: ${state.liveSyncPhase}")
                    }
                    Text("Queued: ${state.pending}   ·   Needs attention: ${state.failed}")
                    Text("Last successful: ${formatTimestamp(dateFormat, state.lastSuccessfulSyncAt)}")
                    Text("Last live pass: ${formatTimestamp(dateFormat, state.liveSyncAt)}")
                    // This error-coloured line appears only while liveSyncMessage is non-null.
                    state.liveSyncMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    // Enablement follows only state.online, so queued or failed counts do not
                    // disable the button.
                    Button(onClick = vm::syncNow, enabled = state.online) { SyncSectionLambda.SyncNowLabel() }
                }
            }
            item { SyncSectionLambda.SyncDivider() }
            item { SyncSectionLambda.OutboxHeader() }
            // An empty list yields one placeholder item, so the section header is never left with
            // nothing under it.
            if (state.recent.isEmpty()) {
                item { SyncSectionLambda.OutboxEmpty() }
            } else {
                // No key is given, so list items are tracked by position rather than by row
                // identity.
                items(state.recent) { row -> OutboxRow(row, dateFormat) }
            }
            item { SyncSectionLambda.OutboxDivider() }
            item { SyncSectionLambda.ActivityHeader() }
            if (state.log.isEmpty()) {
                item { SyncSectionLambda.ActivityEmpty() }
            } else {
                items(state.log) { row -> SyncLogRow(row, dateFormat) }
            }
            item { SyncSectionLambda.ActivityDivider() }
            item { SecondaryActionButton(text = "Close", onClick = onBack, modifier = Modifier.fillMaxWidth()) }
            item { SyncSectionLambda.BottomSpacer() }
        }
    }
}
