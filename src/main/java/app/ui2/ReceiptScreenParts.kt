/*
 * Maps outbox statuses to sync states, picks a receipt's display number and server id, and draws
 * the receipt screen's bar and body over a ReprintViewModel. The body receives its state as
 * parameters: the sync status, the server id that observeSync emits, the email field's
 * MutableState and the print state. Its buttons call printReceipt, emailReceipt and onNewSale.
 * emailReceipt and shareReceipt report their outcome only by updating uiState's status and
 * isError, which the body shows under the print button. The file-level opt-in covers Material3's
 * experimental TopAppBar.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui2

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.checkout2.ReceiptPrintState
import app.checkout2.ReprintViewModel
import app.checkout2.SyncStatus
import app.network.ApiErrorMapper
import app.receipt.ReceiptModel
import app.ui3.ShareIcon
import components.formatAmount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** An outbox row's status as the receipt screen shows it; no row (null) is a synced sale. */
fun String?.toSyncStatus(): SyncStatus = when (this) {
    // null and SUCCEEDED both count as synced; matching is exact, so any other string, including a
    // lower-case variant of a listed one, falls through to QUEUED.
    null, "SUCCEEDED" -> SyncStatus.SYNCED
    "PROCESSING" -> SyncStatus.SENDING
    "REQUIRES_ATTENTION", "PERMANENT_FAILURE" -> SyncStatus.NEEDS_ATTENTION
    else -> SyncStatus.QUEUED
}

/** The sale's server id as far as the receipt knows it (its [ReceiptModel.orderId]). */
val ReceiptModel.printState: Long? get() = orderId

/** The receipt number the screen shows: the server's once it has one, else the till's. */
val ReceiptModel.reference: String get() = serverReceiptNo ?: localReceiptNo

/**
 * The server id of [receipt]'s sale for each of its sync states: the receipt's own, else, once
 * synced, the one stored with the sale.
 */
fun ReprintViewModel.observeSync(syncFlow: Flow<SyncStatus>, receipt: ReceiptModel): Flow<Long?> =
    syncFlow.map { status ->
        receipt.serverTransactionId
            ?: if (status == SyncStatus.SYNCED) saleDao.findOrder(receipt.clientUuid)?.serverTransactionId else null
    }

/** Emails the receipt of the sale [serverId] to [address]; the answer shows as the print status. */
fun ReprintViewModel.emailReceipt(serverId: Long, address: String) {
    // The request runs in viewModelScope, so it is cancelled when the view model is cleared.
    viewModelScope.launch {
        // Success, an error response and a thrown failure each yield a (message, isError) pair, so
        // one update at the end reports every outcome.
        val (message, isError) = try {
            val response = api.emailSale(serverId, mapOf("email" to address.trim()))
            if (response.isSuccessful) "Receipt sent to ${address.trim()}." to false
            else ApiErrorMapper.fromResponse(response).message to true
        } catch (e: Exception) {
            // A failure thrown by the call becomes an error message through ApiErrorMapper rather
            // than escaping the coroutine.
            ApiErrorMapper.fromThrowable(e).message to true
        }
        // copy changes only status and isError; printing and printerName keep their values.
        uiState.update { it.copy(status = message, isError = isError) }
    }
}

/** The receipt screen's bar: its title and a share button (the receipt as plain text). */
@Composable
fun ReceiptTopBar(viewModel: ReprintViewModel, receipt: ReceiptModel) {
    TopAppBar(
        title = { Text("Receipt " + receipt.reference) },
        actions = {
            IconButton(onClick = { shareReceipt(viewModel, receipt) }) { Icon(ShareIcon, "Share receipt") }
        },
    )
}

private fun shareReceipt(viewModel: ReprintViewModel, receipt: ReceiptModel) {
    // Builds the business name (only when non-null), the receipt number, the date, a blank line,
    // one line per item and a closing TOTAL line.
    val text = buildString {
        receipt.businessName?.let { append(it).append('\n') }
        append("Receipt ").append(receipt.reference).append('\n')
        append(receipt.dateIso).append("\n\n")
        for (line in receipt.lines) {
            // Each item line is the formatted quantity, " x ", the name, three spaces and the line
            // total with the currency symbol.
            append(MoneyFormat.formatQuantity(line.quantity)).append(" x ").append(line.name).append("   ")
                .append(MoneyFormat.formatAmount(receipt.currencySymbol, line.total)).append('\n')
        }
        append("\nTOTAL  ").append(MoneyFormat.formatAmount(receipt.currencySymbol, receipt.grandTotal)).append('\n')
    }
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a context that is not an activity
    // throws.
    val chooser = Intent.createChooser(send, "Share receipt").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // If startActivity throws, for example because no app handles the share intent, the failure is
    // shown as an error status instead of crashing the screen.
    runCatching { viewModel.appContext.startActivity(chooser) }.onFailure {
        viewModel.uiState.update { it.copy(status = "No app available to share the receipt.", isError = true) }
    }
}

/**
 * The receipt screen's body: the total and receipt number, the sale's sync and fiscal state,
 * printing, emailing (once the sale has its server id [serverId]) and the next sale.
 */
@Composable
fun ReceiptScreenContent(
    padding: PaddingValues,
    reference: String,
    receipt: ReceiptModel,
    viewModel: ReprintViewModel,
    onNewSale: () -> Unit,
    syncStatus: SyncStatus,
    serverId: Long?,
    inputText: MutableState<String>,
    uiState: ReceiptPrintState,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SyncCaption(receipt.currencySymbol + formatAmount(receipt.grandTotal), "Receipt $reference")
        // The change line shows only for a positive amount, so zero change (an exact payment)
        // hides it.
        if (receipt.changeGiven.signum() > 0) {
            Text("Change: " + receipt.currencySymbol + formatAmount(receipt.changeGiven), style = MaterialTheme.typography.titleMedium)
        }
        SyncStatusText(syncStatus)
        // Shows the fiscal receipt number once there is one, and the fiscal status name until
        // then.
        receipt.fiscal?.let { fiscal ->
            Text("Fiscal receipt: " + (fiscal.receiptNumber ?: fiscal.status.name), style = MaterialTheme.typography.bodyMedium)
        }
        receipt.copyLabel?.let { Text(it, style = MaterialTheme.typography.labelLarge) }
        // The button is disabled while a print is running so a second job cannot start; its label
        // switches to "Printing…" for that time.
        Button(
            onClick = { viewModel.printReceipt(receipt) },
            enabled = !uiState.printing,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(if (uiState.printing) "Printing…" else "Print receipt") }
        uiState.printerName?.let { Text("Printer: $it", style = MaterialTheme.typography.labelMedium) }
        uiState.status?.let {
            Text(it, color = if (uiState.isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface)
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                value = inputText.value,
                onValueChange = { inputText.value = it },
                label = { Text("Customer email") },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            // Send needs an '@' in the field and a known server id; onClick checks serverId again
            // because the captured value is nullable.
            Button(
                onClick = { if (serverId != null) viewModel.emailReceipt(serverId, inputText.value) },
                enabled = "@" in inputText.value && serverId != null,
            ) { Text("Send") }
        }
        // This hint appears exactly when Send is disabled for lack of a server id, whatever the
        // email field holds.
        if (serverId == null) {
            Text("Emailing becomes available once this sale has synced.", style = MaterialTheme.typography.labelMedium)
        }
        OutlinedButton(onClick = onNewSale, modifier = Modifier.fillMaxWidth()) { Text("New sale") }
    }
}
