/*
 * Holds the sale detail screen's state as one immutable value: the credit phase, the loaded sale
 * (null until present), busy flags, prompts and messages.
 */
package app.coroutine

import app.forms.CreditPhase
import app.model.SaleHistoryDetail

/**
 * Equality is field by field, as for any data class, so an unchanged copy compares equal.
 */
data class SaleDetailUiState(
    val phase: CreditPhase,
    val detail: SaleHistoryDetail?,
    val fiscalRetryBusy: Boolean,
    val fiscalRetryMessage: String?,
    val currencySymbol: String,
    val busy: Boolean,
    val actionMessage: String?,
    val actionIsError: Boolean,
    val emailPrompt: Boolean,
    val reprintReasonPrompt: Boolean,
    val managerApprovalMessage: String?,
    val managerApprovalError: String?,
) {
    /** Holds [copyWith], the copy the receipt menu's actions make under [ReceiptUiState]. */
    companion object
}
