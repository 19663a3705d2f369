/*
 * Loads the chosen sale into SaleDetailViewModel and redraws from its uiState flow: one row per
 * sale line with − and + buttons, a reason field, the total, any error, and the refund and credit
 * note buttons. Each edit goes to the view model as a call, and the screen shows only what comes
 * back in the next state, so nothing is held locally. Once state.queued is true, the submit
 * buttons give way to a Done button. AmountSummaryRow is a separate line row that takes callbacks
 * and is not tied to the view model.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.coroutine.LineRemoveAction
import app.coroutine.RefundLineState
import app.coroutine.SaleDetailViewModel
import app.model.maxQty
import app.ui2.ScreenScaffold
import components.PrimaryButton
import components.SecondaryButton
import components.formatAmount
import java.math.BigDecimal

/** The refund route's screen (job 21): the sale's lines with the quantities to return, the reason, and refund or credit note. */
object RefundComposables {
    // The compiled-form call (sale id, onDone, onBack, view model, composer, changed) that
    // app.inventory.SwitchableContentLambda makes.
    @JvmStatic
    fun RefundScreen(
        saleId: Long, onDone: () -> Unit, onBack: () -> Unit, viewModel: SaleDetailViewModel,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) = app.runtime.composeIn(composer, changed) { RefundScreen(saleId, onDone, onBack, viewModel) }

    /**
     * viewModel defaults to the Hilt view model of the current ViewModelStoreOwner, so
     * recompositions get the same instance.
     */
    @Composable
    fun RefundScreen(saleId: Long, onDone: () -> Unit, onBack: () -> Unit, viewModel: SaleDetailViewModel = hiltViewModel()) {
        // Keyed on saleId, so selectSale runs once per sale id and again only when the id changes,
        // not on every recomposition.
        LaunchedEffect(saleId) { viewModel.selectSale(saleId) }
        // Each new uiState value recomposes the screen.
        val state by viewModel.uiState.collectAsState()
        // While receiptNo is null, the title is just "Refund " with a trailing space.
        ScreenScaffold(title = "Refund " + (state.receiptNo ?: ""), onBack = onBack) {
            // Padding is applied after verticalScroll, so it sits inside the scrolled content. A
            // long sale scrolls rather than clipping.
            Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // One row per entry of state.lines, in the order the view model gives them.
                for (line in state.lines) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) gives the name column all the width the buttons leave, which
                        // keeps − qty + at the right edge.
                        Column(Modifier.weight(1f)) {
                            Text(line.item.name, style = MaterialTheme.typography.bodyMedium)
                            // toPlainString avoids exponent notation. For example, a maxQty of 3
                            // reads "up to 3" and 1E+1 reads "10".
                            Text(state.currencySymbol + formatAmount(line.item.price) + " · up to " + line.item.maxQty.toPlainString(),
                                style = MaterialTheme.typography.bodySmall)
                        }
                        // Requests qty − 1 for this sell line id, e.g. 2 → 1. This row never
                        // disables the button, so the quantity that results is whatever
                        // setLineQuantity makes of it.
                        TextButton(onClick = { viewModel.setLineQuantity(line.item.sellLineId, line.qty - BigDecimal.ONE) }) { Text("−") }
                        Text(line.qty.toPlainString())
                        // Requests qty + 1, with no check here against maxQty. AmountSummaryRow
                        // disables + at that limit instead.
                        TextButton(onClick = { viewModel.setLineQuantity(line.item.sellLineId, line.qty + BigDecimal.ONE) }) { Text("+") }
                    }
                }
                // Each keystroke goes to setReason, and the field shows state.reason, so typed
                // text appears only after the view model updates its state.
                OutlinedTextField(value = state.reason, onValueChange = viewModel::setReason, label = { Text("Reason") }, modifier = Modifier.fillMaxWidth())
                // The total comes from state and is not summed from the lines here.
                Text("Total " + state.currencySymbol + formatAmount(state.total), style = MaterialTheme.typography.titleMedium)
                // Shown only while state.error is non-null.
                state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                // queued replaces both submit buttons with a confirmation, and Done hands control
                // back through onDone.
                if (state.queued) {
                    Text("Refund recorded.")
                    PrimaryButton("Done", onDone)
                } else {
                    // Both actions use state.refundMethod. The button is disabled unless canSubmit
                    // holds, and it shows loading while submitting.
                    PrimaryButton("Refund", { viewModel.runAction(LineRemoveAction.REFUND, state.refundMethod) }, enabled = state.canSubmit, loading = state.submitting)
                    // A credit note is offered only when the sale has a customer name, and its
                    // button has no loading state.
                    if (state.customerName != null) {
                        SecondaryButton("Credit note", { viewModel.runAction(LineRemoveAction.CREDIT_NOTE, state.refundMethod) }, enabled = state.canSubmit)
                    }
                }
            }
        }
    }

    /** One sale line to return: ticked while its quantity is above 0 ([onToggle]), and − / + for the quantity. */
    @JvmStatic
    @Composable
    fun AmountSummaryRow(s: RefundLineState, currencySymbol: String, onToggle: () -> Unit, onMinus: () -> Unit, onPlus: () -> Unit) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The tick is derived from the quantity and never stored. The new checked value is
            // ignored and onToggle decides what a tap changes.
            Checkbox(checked = s.isQtyPositive, onCheckedChange = { onToggle() })
            Text(s.item.name + "  " + currencySymbol + formatAmount(s.item.price), Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            // − is disabled once the quantity is not positive. + is disabled when qty reaches
            // item.maxQty, e.g. qty 3 with maxQty 3.
            TextButton(onClick = onMinus, enabled = s.isQtyPositive) { Text("−") }
            Text(s.qty.toPlainString())
            TextButton(onClick = onPlus, enabled = s.qty < s.item.maxQty) { Text("+") }
        }
    }
}
