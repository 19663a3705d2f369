/*
 * Draws the sales-history receipt screens, rows, badges and dialogs with Jetpack Compose, and
 * exposes them again on the ReceiptComposables object. ReceiptDetailScreen loads its receipt
 * through ReceiptViewModel and lays out the scaffold. It opens EmailDialog, ReprintReasonDialog or
 * ManagerApprovalDialog whenever the matching flag or message is set in that view model's state.
 * The dialogs hold only their own typed text and report it back through callbacks.
 * PastReceiptsScreen reads ManageSalesViewModel state and shares one remembered emailFor holder
 * between its actions and its content. The object's members forward to the top-level functions,
 * and its two flag helpers write a Boolean into any MutableState passed to them.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.runtime.composeIn
import app.ui.theme.AppColors
import app.forms.ButtonStyle
import app.coroutine.ManageSalesViewModel
import app.coroutine.ReceiptViewModel
import app.coroutine.ReceiptActions
import app.coroutine.ReceiptScreenContent
import app.coroutine.PastReceiptsActions
import app.coroutine.PastReceiptsContent
import app.model.SaleHistoryDetail
import app.model.receiptId
import app.ui2.ScreenScaffold
import app.ui2.StatusBadge
import app.ui2.collectState

/**
 * Opens the email dialog.
 */
@Composable
fun EmailDialog(onSend: (String) -> Unit, onDismiss: () -> Unit) {
    // The typed address lives only while the dialog stays in the composition, so opening it again
    // starts empty. Send ignores blank or whitespace-only input: an entry of "  " calls nothing,
    // and the dialog stays up until it is dismissed or the caller stops drawing it.
    var email by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Email receipt") },
        text = {
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                label = { Text("Customer email address") },
                singleLine = true
            )
        },
        confirmButton = { TextButton(onClick = { if (email.isNotBlank()) onSend(email) }) { Text("Send") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

/**
 * Shows the past receipts screen.
 */
@Composable
fun PastReceiptsScreen(
    onBack: () -> Unit,
    onOpenSale: (SaleHistoryDetail) -> Unit,
    viewModel: ManageSalesViewModel = hiltViewModel()
) {
    val state by collectState(viewModel.state)
    // Starts as null. The same holder is passed to both the actions and the content, so a value
    // set by one is seen by the other; remember keeps it across recompositions only.
    val emailFor = remember { mutableStateOf<Long?>(null) }
    ScreenScaffold(
        title = "Past receipts",
        onBack = onBack,
        onSearch = viewModel::search,
        actions = { PastReceiptsActions(emailFor) },
        content = { PastReceiptsContent(viewModel, state, emailFor, onOpenSale) }
    )
}

/**
 * Draws one receipt summary row.
 */
@Composable
fun ReceiptSummaryRow(title: String, totalText: String, dateText: String, isReturn: Boolean, fiscalStatus: String?, syncStatus: String?, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only sales that are not yet synced get the pending icon
        if (syncStatus != null && syncStatus != "SYNCED") {
            // A null status shows no icon. Any other string except exactly "SYNCED" shows it, and
            // the comparison is case-sensitive.
            Icon(PendingSyncIcon, "Not yet synced", modifier = Modifier.padding(end = 12.dp), tint = AppColors.TextSecondary)
        }
        // weight(1f) gives this column all the width left over by the icon and the right-hand
        // column. A long title is therefore cut to one line with an ellipsis instead of pushing
        // the total off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // The badge row stays empty for normal sales; a refund is the only case that adds
                // a badge. fiscalStatus is not read here.
                if (isReturn) StatusBadge("Refund", ButtonStyle.WARNING)
            }
        }
        // Right-aligned, so the total and date line up at the row's end whatever the title length.
        Column(horizontalAlignment = Alignment.End) {
            Text(totalText, style = MaterialTheme.typography.bodyLarge)
            Text(dateText, color = AppColors.TextSecondary, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * Shows the reprint reason dialog.
 */
@Composable
fun ReprintReasonDialog(onSend: (String) -> Unit, onDismiss: () -> Unit) {
    // Same blank rule as EmailDialog, but singleLine = false lets the reason wrap over several
    // lines.
    var reason by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Reprint receipt") },
        text = {
            OutlinedTextField(
                value = reason,
                onValueChange = { reason = it },
                label = { Text("Reason") },
                singleLine = false
            )
        },
        confirmButton = { TextButton(onClick = { if (reason.isNotBlank()) onSend(reason) }) { Text("Send") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

/**
 * Shows the receipt detail screen.
 */
@Composable
fun ReceiptDetailScreen(receiptId: Long, onBack: () -> Unit, onRefund: (String) -> Unit, viewModel: ReceiptViewModel = hiltViewModel()) {
    // Keyed on receiptId, so the load runs on first composition and again only when the id
    // changes, not on every recomposition.
    LaunchedEffect(receiptId) { viewModel.load(receiptId) }
    val state by collectState(viewModel.uiState)
    // Held here rather than in the view model. It is handed to the actions as state so they
    // can toggle it.
    val fiscalExpanded = remember { mutableStateOf<Any?>(false) }
    val sale = state.detail
    val currencySymbol = state.currencySymbol
    // detail can be null, so the title falls back to "Receipt" and both the actions and the
    // content must accept a null sale.
    ScreenScaffold(
        title = sale?.receiptId?.takeIf { it != null } ?: "Receipt",
        onBack = onBack,
        actions = { ReceiptActions(sale, onRefund, receiptId, fiscalExpanded, viewModel) },
        content = { ReceiptScreenContent(sale, viewModel, state, currencySymbol) }
    )
    // Each dialog is drawn after the scaffold and is shown only while its flag is true. The
    // dialogs never clear the flag themselves; Cancel and outside taps go to the view model's
    // dismiss methods.
    if (state.emailPrompt) EmailDialog(onSend = { viewModel.sendReceipt(it) }, onDismiss = viewModel::dismissEmail)
    if (state.reprintReasonPrompt) ReprintReasonDialog(onSend = { viewModel.reprint(it) }, onDismiss = viewModel::dismissReprintReason)
    // A non-null message is the only trigger for the approval dialog. The error is passed on
    // unchanged, and whatever the dialog reports goes to approve.
    state.managerApprovalMessage?.let { message ->
        ManagerApprovalDialog(
            message,
            state.managerApprovalError,
            { viewModel.approve(it) },
            viewModel::dismissManagerApproval
        )
    }
}

/**
 * Shows a section title.
 */
@Composable
fun SectionTitle(s: String) = Text(
    s,
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
    color = AppColors.Primary,
    style = MaterialTheme.typography.labelLarge
)

/**
 * Shows the sync status badge for a sale.
 */
@Composable
fun SyncStatusBadge(sale: SaleHistoryDetail) {
    // Nothing at all is shown while the sale has no status
    val status = sale.localSyncStatus ?: return
    // Matching uses exact strings. Any unlisted value is still shown, as its own raw text in the
    // neutral style.
    when (status) {
        "SYNCED" -> StatusBadge(
            "Synchronised",
            ButtonStyle.POSITIVE
        )
        "LOCAL" -> StatusBadge(
            "Offline sale · pending synchronisation",
            ButtonStyle.WARNING
        )
        "SYNCING" -> StatusBadge(
            "Synchronising…",
            ButtonStyle.INFO
        )
        "CONFLICT" -> StatusBadge(
            "Held for review · stock conflict",
            ButtonStyle.WARNING
        )
        "FAILED" -> {
            // Only a failed sync uses the danger style; a conflict gets the warning style, the
            // same as an offline sale.
            StatusBadge(
                "Not synchronised · needs attention",
                ButtonStyle.DANGER
            )
        }
        else -> StatusBadge(status, ButtonStyle.NEUTRAL)
    }
    // This note is reached only when the sale has a sync status, because a null status returns
    // before the badge is drawn.
    if (sale.servedFromDevice) {
        // The note is drawn under the badge whichever status matched.
        Text(
            text = "Shown from this terminal's records.",
            color = AppColors.TextSecondary,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * The receipt composables of this file under the name the route content and the compiled callers
 * (Java: static, with composer and changed) call them by.
 */
object ReceiptComposables {
    @JvmStatic
    @Composable
    fun SyncStatusBadge(sale: SaleHistoryDetail) = app.ui3.SyncStatusBadge(sale)

    /**
     * All seven arguments, fiscalStatus included, are forwarded in the same order.
     */
    @JvmStatic
    @Composable
    fun ReceiptSummaryRow(title: String, totalText: String, dateText: String, isReturn: Boolean, fiscalStatus: String?, syncStatus: String?, onClick: () -> Unit) =
        app.ui3.ReceiptSummaryRow(title, totalText, dateText, isReturn, fiscalStatus, syncStatus, onClick)

    @JvmStatic
    @Composable
    fun SectionTitle(s: String) = app.ui3.SectionTitle(s)

    @JvmStatic
    @Composable
    fun EmailDialog(onSend: (String) -> Unit, onDismiss: () -> Unit) = app.ui3.EmailDialog(onSend, onDismiss)

    @JvmStatic
    @Composable
    fun ReprintReasonDialog(onSend: (String) -> Unit, onDismiss: () -> Unit) = app.ui3.ReprintReasonDialog(onSend, onDismiss)

    /** The sale detail screen of [receiptId]. */
    @JvmStatic
    @Composable
    fun ReceiptScreen(receiptId: Long, onBack: () -> Unit, onRefund: (String) -> Unit, viewModel: ReceiptViewModel) =
        ReceiptDetailScreen(receiptId, onBack, onRefund, viewModel)

    /** The past receipts screen as compiled Kotlin callers call it (composer, changed). */
    fun PastReceiptsScreen(onBack: () -> Unit, onOpenSale: (Any?) -> Unit, viewModel: ManageSalesViewModel, composer: Composer, changed: Int) {
        // This member is not marked @Composable, so the composer and changed values are handed to
        // composeIn explicitly along with the content. onOpenSale, typed (Any?) -> Unit, fits the
        // (SaleHistoryDetail) -> Unit parameter because a function taking Any? accepts every
        // SaleHistoryDetail.
        composeIn(composer, changed) { app.ui3.PastReceiptsScreen(onBack, onOpenSale, viewModel) }
    }

    /** Opens or closes the menu whose expanded flag is [state]. */
    @JvmStatic
    fun setExpanded(state: MutableState<*>, expanded: Boolean) {
        // A star-projected MutableState cannot be written, so the cast to MutableState<Any?> is
        // what allows the Boolean to be assigned. Writing value notifies Compose readers of that
        // state, which recompose.
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = expanded
    }

    /** Sets the flag held in [state]. */
    @JvmStatic
    fun updateFlag(state: MutableState<*>, value: Boolean) = setExpanded(state, value)
}
