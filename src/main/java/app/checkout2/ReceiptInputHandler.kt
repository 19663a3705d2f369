/*
 * Turns one submitted string into either a duplicate-print reason or a manager PIN check. Both
 * paths write to the shared ReprintViewModel state.
 */
package app.checkout2

import androidx.lifecycle.viewModelScope
import app.receipt.ReceiptModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Handles receipt input submissions: a duplicate-print reason (kind 0) or a manager PIN. */
internal class ReceiptInputHandler(
    private val viewModel: ReprintViewModel,
    private val receipt: ReceiptModel,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(input: String) {
        when (kind) {
            0 -> {
                // Empty or whitespace-only input becomes null, so "  " prints with no custom
                // message.
                viewModel.pendingMessage = input.trim().takeIf { it.isNotEmpty() }
                // needsDuplicateReason is cleared before printing is requested.
                viewModel.uiState.update {
                    it.copy(
                        needsDuplicateReason = false,
                    )
                }
                viewModel.printReceipt(
                    receipt = receipt,
                    customMessage = viewModel.pendingMessage,
                )
            }
            else -> {
                // A PIN submitted while printing is already true is dropped, so the printing flag
                // doubles as the busy guard.
                if (viewModel.uiState.value.printing) return
                // printing is set and the old error is cleared before the launch, so a quick
                // second submit already sees printing as true.
                viewModel.uiState.update {
                    it.copy(
                        printing = true,
                        managerApprovalError = null,
                    )
                }
                viewModel.viewModelScope.launch {
                    // The PIN check runs in a coroutine, so invoke returns at once.
                    verifyPin(viewModel, input, receipt)
                }
            }
        }
    }
}
