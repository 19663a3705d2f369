/*
 * Holds the refund form's state. total adds price times qty over every line, and canSubmit needs
 * no submit in progress, at least one positive line and a non-blank reason.
 */
package app.coroutine

import app.forms.CreditPhase
import java.math.BigDecimal

data class RefundUiState(
    val phase: CreditPhase,
    val saleId: Long,
    val receiptNo: String?,
    val currencySymbol: String,
    val lines: List<RefundLineState>,
    val reason: String,
    val submitting: Boolean,
    val queued: Boolean,
    val error: String?,
    val methodPrompt: Boolean,
    val refundMethod: String,
    val customerName: String?,
) {
    val total: BigDecimal get() = lines.fold(BigDecimal.ZERO) { acc, l -> acc + l.item.price * l.qty }

    val canSubmit: Boolean
        get() = !submitting && lines.isNotEmpty() && lines.any { it.isQtyPositive } && reason.isNotBlank()
}
