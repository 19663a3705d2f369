package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.camera2.buildReportRows
import app.forms.LoadingPhase
import app.shift.ShiftUiState

/** The cash management screen's view model: the shift-close view model (SwitchingProvider case 31). */
typealias AppLifecycleRegistry = app.shift.ShiftCloseViewModel

/** Which dialog the cash management screen shows over its content. */
enum class ShiftPhase {
    /** The closing cash of the shift, which closes it. */
    CLOSED,

    /** The counted cash against the expected float: close the shift or save a draft. */
    OPEN,

    /** A pay in or pay out of the drawer. */
    DRAWER,
}

/**
 * The cash management screen's content: the open shift's figures and the actions on it, each
 * opening its dialog through [onPhase]; the shift report opens through [onNavigate].
 */
@Composable
fun CashManagementBody(
    viewModel: AppLifecycleRegistry,
    state: ShiftUiState,
    symbol: String,
    onNavigate: (Long) -> Unit,
    onPhase: (ShiftPhase) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val shift = state.shift
        when {
            state.phase == LoadingPhase && shift == null -> Text("Loading…")
            shift == null || !shift.open -> {
                Text(state.message ?: "No shift is open on this till.")
                // The closed shift's Z-report, as ShiftReportCard lays it out (that card scrolls itself, this column too).
                state.closedReport?.let { buildReportRows(it, symbol).forEach { (label, value) -> if (value == null) Text(label, fontWeight = FontWeight.Bold) else LabeledValue(label, value) } }
                TextButton(onClick = viewModel::refresh) { Text("Retry") }
            }
            else -> {
                LabeledValue("Shift", "#${shift.shiftNumber ?: shift.id ?: "—"}")
                LabeledValue("Opened by", shift.openedBy ?: "—")
                LabeledValue("Opened at", shift.openedAt ?: "—")
                LabeledValue("Opening float", CashManagementUi.formatCurrency(symbol, shift.openingFloat))
                LabeledValue("Cash sales", CashManagementUi.formatCurrency(symbol, shift.cashSale))
                LabeledValue("Paid in", CashManagementUi.formatCurrency(symbol, shift.paidIn))
                LabeledValue("Paid out", CashManagementUi.formatCurrency(symbol, shift.paidOut))
                LabeledValue("Expected cash", CashManagementUi.formatCurrency(symbol, shift.expectedCash), true)
                state.message?.let { Text(it) }
                Button(onClick = { onPhase(ShiftPhase.DRAWER) }, modifier = Modifier.fillMaxWidth(), enabled = !state.busy) {
                    Text("Pay In / Pay Out")
                }
                OutlinedButton(onClick = { onPhase(ShiftPhase.OPEN) }, modifier = Modifier.fillMaxWidth(), enabled = !state.busy) {
                    Text("Count Cash")
                }
                OutlinedButton(onClick = { onPhase(ShiftPhase.CLOSED) }, modifier = Modifier.fillMaxWidth(), enabled = !state.busy) {
                    Text("End Shift")
                }
                val id = shift.id
                if (state.canViewShiftReport && id != null) {
                    TextButton(onClick = { onNavigate(id) }) { Text("View Shift Report") }
                }
            }
        }
    }
}
