package app.checkout2

import app.receipt.ReceiptModel
import kotlinx.coroutines.flow.update
import zw.co.intuitone.pos.data.remote.dto.UnlockTerminalRequest

/** Prints [receipt] now, without the reprint permission check ([ReceiptPrintJob]). */
internal suspend fun printReceipt(viewModel: ReprintViewModel, receipt: ReceiptModel) =
    ReceiptPrintJob(viewModel, receipt, false, null, null).execute()

/**
 * Checks a manager's [pin] with the back end; the employee it unlocks approves the duplicate of
 * [receipt], which is then printed with the reason given before. A refused PIN, or no connection,
 * shows on the approval prompt.
 */
internal suspend fun verifyPin(viewModel: ReprintViewModel, pin: String, receipt: ReceiptModel) {
    val approver = runCatching { viewModel.api.unlockTerminal(UnlockTerminalRequest(pin.trim())) }.getOrNull()
    val approverId = approver?.body()?.operator?.id?.takeIf { approver.isSuccessful }
    if (approverId == null) {
        val message = if (approver == null) "No connection. Check the network and try again." else "That PIN was not accepted."
        viewModel.uiState.update { it.copy(printing = false, managerApprovalError = message) }
        return
    }
    viewModel.uiState.update { it.copy(managerApprovalMessage = null, managerApprovalError = null) }
    ReceiptPrintJob(viewModel, receipt, true, viewModel.pendingMessage, approverId).execute()
}
