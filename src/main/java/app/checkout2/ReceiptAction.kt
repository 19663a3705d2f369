/*
 * Turns one receipt print request into a no-argument callback whose behaviour kind selects.
 */
package app.checkout2

import androidx.lifecycle.viewModelScope
import app.receipt.ReceiptModel
import kotlinx.coroutines.launch

internal class ReceiptAction(
    private val viewModel: ReprintViewModel,
    private val receipt: ReceiptModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Passes an explicit null message, while the else branch relies on printReceipt's
            // default.
            0 -> viewModel.printReceipt(receipt, customMessage = null)
            // Runs inside viewModelScope, which is cancelled when the view model is cleared.
            1 -> viewModel.viewModelScope.launch { printReceipt(viewModel, receipt) }
            else -> viewModel.printReceipt(receipt)
        }
    }
}
