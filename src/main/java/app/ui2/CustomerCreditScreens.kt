/*
 * Renders two customer-credit payment screens: a list of customers with credit, driven by
 * CreditViewModel, and a single-debtor view, driven by SettlementViewModel. Each screen collects
 * its view model's uiState and wraps its body in ContentDialog. Each also keeps a remembered piece
 * of state that it hands to the slot content. While that state is set, a payment AlertDialog built
 * from PaymentFields is drawn on top. Save forwards the typed strings to the view model and closes
 * the dialog. Two non-composable overloads take an explicit Composer and changed mask and run the
 * screens through composeIn, and the index checks at the end build out-of-bounds messages for list
 * positions.
 */
package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.runtime.composeIn
import app.settlement.CreditViewModel
import app.settlement.ScreenContentLambda
import app.settlement.ScreenSlots
import app.settlement.SettlementViewModel

/**
 * Customer credit screens: the list of customers carrying credit and the
 * debtor screen, each with a payment dialog.
 */
object CustomerCreditScreens {

    /** List view — enumerates every customer currently carrying credit. */
    @Composable
    fun CustomerCreditScreen(
        onBack: () -> Unit,
        onSelect: (Pair<Long, String>) -> Unit,
        viewModel: CreditViewModel = hiltViewModel()
    ) {
        // Recomposes whenever the view model publishes a new uiState; the delegate always reads
        // the latest value.
        val state by collectStateFlowAsState(viewModel.uiState)
        // Null means no dialog; a (customerId, customerName) pair both opens the payment dialog
        // and supplies its target id and title. ScreenSlots receives the same state object, so
        // both sides read and write one value.
        val pendingAmountTarget = remember { mutableStateOf<Pair<Long, String>?>(null) }
        ContentDialog(
            title = "Customer Credit",
            onBack = onBack,
            onAction = viewModel::refresh,
            content = {
                ScreenSlots(
                    viewModel = viewModel,
                    state = state,
                    onSelect = onSelect,
                    pendingAmountTarget = pendingAmountTarget
                )
            }
        )
        // The payment dialog is shown on top of the list while a customer is picked.
        pendingAmountTarget.value?.let { (customerId, customerName) ->
            val amount = remember { mutableStateOf("0.00") }
            // These remembered values live inside the let block, so they are created when the
            // dialog appears and dropped when the target returns to null; reopening starts again
            // from "0.00", "cash" and blank notes.
            val method = remember { mutableStateOf("cash") }
            val notes = remember { mutableStateOf("") }
            // Save sends the raw strings, unparsed, to recordCreditPayment and clears the target
            // in the same click; dismissing or Cancel only clears it, so nothing is recorded.
            AlertDialog(
                onDismissRequest = { pendingAmountTarget.value = null },
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.recordCreditPayment(
                            customerId = customerId,
                            amount = amount.value,
                            method = method.value,
                            notes = notes.value
                        )
                        pendingAmountTarget.value = null
                    }) { Text("Save") }
                },
                dismissButton = {
                    TextButton(onClick = { pendingAmountTarget.value = null }) { Text("Cancel") }
                },
                title = { Text(customerName) },
                text = { PaymentFields(amount, method, notes) }
            )
        }
    }

    /** Debtor screen — loads one debtor and lets a payment be recorded against it. */
    @Composable
    fun DebtorScreen(
        settlementId: Long,
        onBack: () -> Unit,
        viewModel: SettlementViewModel = hiltViewModel()
    ) {
        // Keyed on settlementId, so the load runs on first composition and again only when a
        // different id is passed, not on every recomposition.
        LaunchedEffect(settlementId) {
            viewModel.loadDebtor(settlementId)
        }

        val state by collectStateFlowAsState(viewModel.uiState)
        // True shows the partial-payment dialog; ScreenContentLambda receives the same state
        // object.
        val amountDialogOpen = remember { mutableStateOf(false) }

        // The title falls back to "Debtor" while state.customer is still null.
        val customer = state.customer
        val title = customer?.name ?: "Debtor"

        // The action button reloads the same debtor rather than refreshing a list.
        ContentDialog(
            title = title,
            onBack = onBack,
            onAction = { viewModel.loadDebtor(settlementId) },
            content = {
                ScreenContentLambda(
                    viewModel = viewModel,
                    settlementId = settlementId,
                    state = state,
                    amountDialogOpen = amountDialogOpen
                )
            }
        )

        // Both the flag and a loaded customer are required; if the flag is set before loadDebtor
        // fills state.customer, no dialog shows until the customer arrives.
        if (amountDialogOpen.value && customer != null) {
            val amount = remember { mutableStateOf("0.00") }
            val method = remember { mutableStateOf("cash") }
            val notes = remember { mutableStateOf("") }
            // Here blank notes become null, while the credit screen passes notes as typed; method
            // comes before amount in this call, and both stay unparsed text.
            AlertDialog(
                onDismissRequest = { amountDialogOpen.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.recordPartialPayment(method.value, amount.value, notes.value.ifBlank { null })
                        amountDialogOpen.value = false
                    }) { Text("Save") }
                },
                dismissButton = {
                    TextButton(onClick = { amountDialogOpen.value = false }) { Text("Cancel") }
                },
                title = { Text(state.customer?.name.orEmpty()) },
                text = { PaymentFields(amount, method, notes) }
            )
        }
    }

    /** [CustomerCreditScreen] in the compiled shape its restart lambda calls. */
    fun CustomerCreditScreen(onBack: () -> Unit, onSelect: (Pair<Long, String>) -> Unit, viewModel: CreditViewModel, composer: androidx.compose.runtime.Composer, changed: Int) {
        // Runs the composable overload inside composeIn with the caller's composer and changed
        // mask; the view model is passed explicitly, so no hiltViewModel default is used.
        composeIn(composer, changed) { CustomerCreditScreen(onBack, onSelect, viewModel) }
    }

    /** [DebtorScreen] in the compiled shape its restart lambda calls (DispatchingBlock). */
    @JvmStatic
    fun DebtorScreen(settlementId: Long, onBack: () -> Unit, viewModel: SettlementViewModel, composer: androidx.compose.runtime.Composer, changed: Int) {
        // Same delegation as the list overload; @JvmStatic exposes it as a static method to Java
        // callers.
        composeIn(composer, changed) { DebtorScreen(settlementId, onBack, viewModel) }
    }

    /** Amount, payment method and notes inputs of the payment dialogs. */
    @Composable
    private fun PaymentFields(
        amount: MutableState<String>,
        method: MutableState<String>,
        notes: MutableState<String>
    ) {
        // Each field writes straight back into its MutableState, so the dialog's Save lambda reads
        // whatever was last typed; no filtering or number parsing happens here.
        Column {
            OutlinedTextField(
                value = amount.value,
                onValueChange = { amount.value = it },
                label = { Text("Amount") }
            )
            OutlinedTextField(
                value = method.value,
                onValueChange = { method.value = it },
                label = { Text("Method") }
            )
            OutlinedTextField(
                value = notes.value,
                onValueChange = { notes.value = it },
                label = { Text("Notes") }
            )
        }
    }

    /** Throws unless [index] is a valid element index for a list of [size]. */
    @JvmStatic fun checkElementIndex(index: Int, size: Int) {
        // Example: index 3 with size 3 fails the upper bound and gives "index (3) must be less
        // than size (3)", and index -1 gives "index (-1) must not be negative". A non-negative
        // index with a negative size throws IllegalArgumentException from inside the message
        // expression instead.
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(when {
                index >= 0 -> if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                } else "%s (%s) must be less than size (%s)".format("index", index, size)
                else -> "%s (%s) must not be negative".format("index", index)
            })
        }
    }

    /** Throws unless [start]..[end] is a valid range of positions in a list of [size]. */
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        // Valid only when 0 <= start <= end <= size. With start 2, end 1 and size 5 the message is
        // "end index (1) must not be less than start index (2)"; with start 0, end 7 and size 5 it
        // comes from badPositionIndex for the end index.
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(if (start in 0..size) {
                if (end in 0..size) {
                    "end index (%s) must not be less than start index (%s)".format(
                        end,
                        start
                    )
                } else badPositionIndex("end index", end, size)
            } else badPositionIndex("start index", start, size))
        }
    }

    /**
     * Returns only the message text, except that it throws IllegalArgumentException itself for a
     * negative size when the index is not negative; ("start index", 6, 5) gives "start index (6)
     * must not be greater than size (5)".
     */
    fun badPositionIndex(desc: String, index: Int, size: Int): String = when {
        index < 0 -> "%s (%s) must not be negative".format(desc, index)
        size < 0 -> throw IllegalArgumentException("negative size: $size")
        else -> "%s (%s) must not be greater than size (%s)".format(desc, index, size)
    }
}
