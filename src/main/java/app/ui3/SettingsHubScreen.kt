/*
 * Shows this till's settings summary from SettingsViewModel's uiState, four links to other
 * settings pages, and three actions. Sync now asks SyncScheduler for an immediate sync using the
 * view model's context. Lock till and Sign out call gate, which looks up the activity's
 * TerminalViewModel and invokes a ViewModelActionRef with kind 6 or 7. Other screens of the same
 * activity therefore act on the same TerminalViewModel instance.
 */
package app.ui3

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.terminal.TerminalViewModel
import app.settings2.SettingsViewModel
import app.ui2.LabeledValue
import app.ui2.ScreenScaffold
import components.PrimaryButton
import components.SecondaryButton
import shop.ui.ViewModelActionRef
import sync.SyncScheduler

/**
 * The settings route's screen (job 39): who and where this till is, its sync counts and licence
 * number, sync now, locking the till and signing out (both through the app gate's view model, which
 * the activity holds), and the settings pages it leads to.
 */
@Composable
fun SettingsHubScreen(
    onBack: () -> Unit,
    onSoftware: () -> Unit,
    onPrinters: () -> Unit,
    onTerminal: () -> Unit,
    onDrawerReasons: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    // Each new uiState value recomposes the summary.
    val state by viewModel.uiState.collectAsState()
    // The activity is read during composition, but the TerminalViewModel is fetched only when gate
    // runs. ViewModelProvider returns the instance already kept in the activity's store.
    val activity = LocalActivity.current as ViewModelStoreOwner?
    val gate = { kind: Int -> ViewModelActionRef(kind, ViewModelProvider(activity!!)[TerminalViewModel::class.java])() }
    ScreenScaffold(title = "Settings", onBack = onBack) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            LabeledValue("User", state.userName)
            LabeledValue("Business", state.businessName)
            LabeledValue("Terminal", state.terminalName)
            // The Outlet, Tax, Fiscal provider and Licence rows are left out entirely when their
            // values are null.
            state.outlet?.let { LabeledValue("Outlet", it) }
            // joinToString separates entries with ", ", so ["USD", "ZWG"] shows "USD, ZWG". An
            // empty list shows the currency symbol instead.
            LabeledValue("Currencies", state.currencies.joinToString().ifEmpty { state.currencySymbol })
            state.taxLabel?.let { LabeledValue("Tax", it) }
            state.fiscalProvider?.let { LabeledValue("Fiscal provider", it) }
            // A null printer name reads "None".
            LabeledValue("Printer", state.printerName ?: "None")
            LabeledValue("Pending sync", state.pending.toString())
            LabeledValue("Failed sync", state.failed.toString())
            state.licenceNumber?.let { LabeledValue("Licence", it) }
            HorizontalDivider()
            // Each pair is a label and the callback that opens its page, drawn in this order.
            for ((label, open) in listOf(
                "Software customisation" to onSoftware,
                "Printers" to onPrinters,
                "Terminal" to onTerminal,
                "Drawer reasons" to onDrawerReasons,
            )) {
                // clickable comes before padding, so the whole padded full-width row is the tap
                // target.
                Text(label, Modifier.fillMaxWidth().clickable(onClick = open).padding(vertical = 12.dp), style = MaterialTheme.typography.bodyLarge)
            }
            // Only schedules the sync; nothing on this screen waits for it or reads its result.
            PrimaryButton("Sync now", { SyncScheduler.scheduleSyncNow(viewModel.context) })
            // Kind 6 on the activity's TerminalViewModel.
            SecondaryButton("Lock till", { gate(6) })
            // Kind 7 on the activity's TerminalViewModel.
            SecondaryButton("Sign out", { gate(7) })
        }
    }
}
