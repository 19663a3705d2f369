/*
 * The receipt screen wires a ReprintViewModel into Compose. It collects the view model's UI state
 * and turns the receipt's client UUID into a sync status flow read from the outbox. That flow is
 * collected directly for the status line and also handed to observeSync, which yields the print
 * state. Duplicate-confirmation, duplicate-reason and manager-approval dialogs are shown whenever
 * their flags or message are set, and each forwards the receipt to the view model. The Scaffold
 * then passes every collected value down to ReceiptScreenContent. A packed size helper and two
 * small text composables for sync captions and status labels follow.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.checkout2.ReprintViewModel
import app.checkout2.SyncStatus
import app.ui3.ReprintReasonDialog as DuplicateReasonDialog
import app.ui3.ManagerApprovalDialog
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.receipt.ReceiptModel
import theme.AppColors

@Composable
fun ReceiptScreen(
    receipt: ReceiptModel,
    onNewSale: () -> Unit,
    viewModel: ReprintViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val outbox = viewModel.outboxDao
    // Keyed on the UUID and the outbox, so the flow is only rebuilt when either changes. A receipt
    // with no client UUID gets a constant SYNCED flow.
    val syncFlow = remember(receipt.clientUuid, outbox) {
        receipt.clientUuid
            ?.let { outbox.observeProductByCode(it).map { entry -> entry.toSyncStatus() } }
            ?: flowOf(SyncStatus.SYNCED)
    }
    // Until observeSync first emits, the receipt's stored printState is shown.
    val printUiState by remember(viewModel, syncFlow, receipt) { viewModel.observeSync(syncFlow, receipt) }
        .collectAsState(initial = receipt.printState)
    // The initial value follows receipt.queued, so a queued sale shows as QUEUED before the outbox
    // emits.
    val syncStatus by syncFlow.collectAsState(
        initial = if (receipt.queued) SyncStatus.QUEUED else SyncStatus.SYNCED
    )
    // Held with remember, not rememberSaveable, so the typed text survives recomposition but not
    // recreation of the activity.
    val inputText = remember { mutableStateOf("") }
    val reference = receipt.reference
    // Each dialog condition is checked on its own, so more than one dialog can be composed in the
    // same pass.
    if (uiState.needsDuplicateConfirmation)
        AlertDialog(
            onDismissRequest = viewModel::dismissDuplicateConfirmation,
            confirmButton = {
                TextButton(onClick = { viewModel.confirmDuplicate(receipt) }) { Text("Continue") }
            },
            dismissButton = {
                TextButton(onClick = viewModel::dismissDuplicateConfirmation) { Text("Cancel") }
            },
            title = { Text("Possible duplicate sale") },
            text = { Text("This sale looks like one that was already recorded.") },
        )
    if (uiState.needsDuplicateReason)
        DuplicateReasonDialog(
            { reason -> viewModel.submitDuplicateReason(receipt, reason) },
            viewModel::dismissDuplicateReason,
        )
    // A non-null approval message opens the PIN dialog; any error from a previous attempt is shown
    // inside it.
    uiState.managerApprovalMessage?.let { msg ->
        ManagerApprovalDialog(
            msg,
            uiState.managerApprovalError,
            { pin -> viewModel.approveWithManager(receipt, pin) },
            viewModel::dismissManagerApproval,
        )
    }
    // Keyed on the client UUID, so onReceiptShown runs once when the screen enters and again only
    // if a different receipt's UUID arrives.
    LaunchedEffect(receipt.clientUuid) { viewModel.onReceiptShown(receipt) }

    Scaffold(
        topBar = { ReceiptTopBar(viewModel, receipt) },
        content = { padding ->
            ReceiptScreenContent(
                padding,
                reference,
                receipt,
                viewModel,
                onNewSale,
                syncStatus,
                printUiState,
                inputText,
                uiState,
            )
        },
    )
}

// Shrinks a packed width/height pair by [f] on both axes, never going below zero.
fun subtractFromSize(f: Float, sf: Long): Long {
    // The upper 32 bits hold the width's float bits. For example, width 10f with f = 4f gives 6f,
    // and with f = 12f it clamps to 0f.
    val w = kotlin.math.max(0f, Float.fromBits((sf shr 32).toInt()) - f)
    // The lower 32 bits hold the height's float bits.
    val h = kotlin.math.max(0f, Float.fromBits((sf and 0xFFFFFFFFL).toInt()) - f)
    // Masking the height keeps a sign-extended Int from overwriting the width half when the two
    // are recombined.
    return (w.toRawBits().toLong() shl 32) or (h.toRawBits().toLong() and 0xFFFFFFFFL)
}

@Composable
fun SyncCaption(title: String, subtitle: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = title, color = AppColors.TextPrimary, fontSize = 38.sp, textAlign = TextAlign.Center)
        Text(text = subtitle, color = AppColors.TextSecondary, style = MaterialTheme.typography.bodyLarge)
    }
}

@Composable
fun SyncStatusText(status: SyncStatus) {
    // Each status maps to a label and a colour; only NEEDS_ATTENTION takes its colour from the
    // Material theme's error colour.
    val (text, colour) =
        when (status) {
            SyncStatus.SYNCED -> "Recorded on the server" to AppColors.Success
            SyncStatus.SENDING -> "Sending to the server…" to AppColors.TextSecondary
            SyncStatus.QUEUED ->
                "Saved on this device — will sync when you reconnect" to AppColors.TextSecondary
            SyncStatus.NEEDS_ATTENTION -> """This sale was not accepted. Check Back Office › Sync.""" to MaterialTheme.colorScheme.error
        }
    androidx.compose.material3.Text(
        text = text,
        color = colour,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelMedium
    )
}
