/*
 * Draws the bodies of the two customer credit screens: a list of customers grouped from open
 * invoices, and one debtor's credit figures with their invoices. Both scroll and start with the
 * phase note and any message, and both format amounts with money. Neither opens the payment
 * dialog. The list writes the chosen customer into pendingAmountTarget, and the debtor screen sets
 * amountDialogOpen; the caller holds both. Their pay controls are disabled while a settlement is
 * running.
 */
package app.settlement

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.forms.CreditPhase
import app.forms.ErrorState
import app.forms.LoadingPhase
import app.forms.OfflineState
import app.ui2.LabeledValue
import java.util.Locale

/** An amount as the credit screens show it, e.g. "$1,234.50". */
private fun money(symbol: String, amount: Double) = symbol + String.format(Locale.US, "%,.2f", amount)

/** What the phase says above the content: loading, offline or the error; nothing once loaded. */
@Composable
private fun PhaseNote(phase: CreditPhase) {
    // Only loading, offline and error have text. Any other phase falls to else and shows nothing.
    when (phase) {
        LoadingPhase -> Text("Loading…")
        OfflineState -> Text("Offline — showing the last known balances.")
        is ErrorState -> Text(phase.message)
        else -> Unit
    }
}

/**
 * The customer credit list's content: each customer carrying credit with the open balance of
 * their invoices; a row opens the debtor ([onSelect]), Pay opens the payment dialog for them.
 */
@Composable
fun ScreenSlots(
    viewModel: CreditViewModel,
    state: CreditUiState,
    onSelect: (Pair<Long, String>) -> Unit,
    pendingAmountTarget: MutableState<Pair<Long, String>?>,
) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        PhaseNote(state.phase)
        state.message?.let { Text(it) }
        // groupBy keeps the order in which each contactId first appears among the invoices, so
        // customers follow invoice order and each carries all of their invoices.
        val debtors = state.invoices.groupBy { it.contactId }
        // The empty note waits until loading ends, so an empty list while loading shows only
        // "Loading…".
        if (debtors.isEmpty() && state.phase != LoadingPhase) Text("No customers carry credit.")
        for ((contactId, invoices) in debtors) {
            // The name comes from the group's first invoice. If it has no customer, the id stands
            // in, e.g. "Customer #42".
            val name = invoices.first().customer ?: "Customer #$contactId"
            Row(
                Modifier.fillMaxWidth().clickable { onSelect(contactId to name) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(name, style = MaterialTheme.typography.titleMedium)
                    // Count and sum cover the group: two invoices with balances 100.0 and 50.5
                    // under symbol "$" show "2 open invoice(s) · $150.50".
                    Text("${invoices.size} open invoice(s) · ${money(state.currencySymbol, invoices.sumOf { it.balance })}")
                }
                // Pay only records the customer and name pair for the caller's dialog.
                TextButton(onClick = { pendingAmountTarget.value = contactId to name }, enabled = !state.settling) { Text("Pay") }
            }
            HorizontalDivider()
        }
    }
}

/**
 * The debtor screen's content: the customer's credit limit, outstanding and available credit,
 * their open invoices, and Record Payment, which opens the payment dialog ([amountDialogOpen]).
 */
@Composable
fun ScreenContentLambda(
    viewModel: SettlementViewModel,
    settlementId: Long,
    state: CreditDetailUiState,
    amountDialogOpen: MutableState<Boolean>,
) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        PhaseNote(state.phase)
        state.message?.let { Text(it) }
        val customer = state.customer
        // Until the customer loads, only the phase note and message draw.
        if (customer != null) {
            val symbol = state.currencySymbol
            LabeledValue("Credit limit", money(symbol, customer.creditLimit))
            LabeledValue("Outstanding", money(symbol, customer.outstanding), true)
            LabeledValue("Available credit", money(symbol, customer.availableCredit))
            Text("Open invoices", style = MaterialTheme.typography.titleMedium)
            if (state.receipts.isEmpty()) Text("No open invoices.")
            for (receipt in state.receipts) {
                // An invoice without a receipt number is labelled by its transaction id, e.g.
                // "#1203".
                LabeledValue(receipt.receipt ?: "#${receipt.transactionId}", money(symbol, receipt.balance))
            }
            // Only sets amountDialogOpen. It is disabled while settling, so a second payment
            // cannot begin during one under way.
            Button(onClick = { amountDialogOpen.value = true }, modifier = Modifier.fillMaxWidth(), enabled = !state.settling) {
                Text("Record Payment")
            }
        }
    }
}
