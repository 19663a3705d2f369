package app.inventory

import app.model.DocumentType
import kotlinx.coroutines.CoroutineScope

/** Applies the chosen transfer kind; an override switches to a stock adjustment tagged as a stock count. */
internal fun phaseSelectLambda(
    override: Boolean,
    viewModel: CheckoutViewModel,
    movementKind: DocumentType,
): suspend CoroutineScope.() -> Unit = {
    if (override) {
        // An override ignores movementKind and always records a stock adjustment.
        viewModel.setTransferKind(DocumentType.STOCK_ADJUSTMENT)
        // The fixed reason and notes are written after the kind switch.
        viewModel.setReason("Override")
        viewModel.setNotes("Stock Count")
    } else  viewModel.setTransferKind(movementKind)
}
