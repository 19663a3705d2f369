package app.coroutine

import app.db.ConfigCacheEntity
import app.forms.CreditPhase
import app.model.SaleHistoryDetail

/** The sale detail screen's state under the name the receipt menu's actions and content use. */
typealias ReceiptUiState = SaleDetailUiState

/** The shown sale. */
val SaleDetailUiState.receipt: SaleHistoryDetail? get() = detail

val SaleDetailUiState.isRetryingFiscal: Boolean get() = fiscalRetryBusy

val SaleDetailUiState.fiscalMessage: String? get() = fiscalRetryMessage

/**
 * A copy of [state] with the given fields; a field whose bit is set in [keep] (bit 0 the first
 * field, in declaration order) keeps the state's value.
 */
fun SaleDetailUiState.Companion.copyWith(
    state: SaleDetailUiState,
    phase: CreditPhase?,
    detail: SaleHistoryDetail?,
    fiscalRetryBusy: Boolean,
    fiscalRetryMessage: String?,
    currencySymbol: String?,
    busy: Boolean,
    actionMessage: String?,
    actionIsError: Boolean,
    emailPrompt: Boolean,
    reprintReasonPrompt: Boolean,
    managerApprovalMessage: String?,
    managerApprovalError: String?,
    keep: Int,
): SaleDetailUiState {
    fun kept(bit: Int) = keep and (1 shl bit) != 0
    return SaleDetailUiState(
        if (kept(0)) state.phase else phase!!,
        if (kept(1)) state.detail else detail,
        if (kept(2)) state.fiscalRetryBusy else fiscalRetryBusy,
        if (kept(3)) state.fiscalRetryMessage else fiscalRetryMessage,
        if (kept(4)) state.currencySymbol else currencySymbol!!,
        if (kept(5)) state.busy else busy,
        if (kept(6)) state.actionMessage else actionMessage,
        if (kept(7)) state.actionIsError else actionIsError,
        if (kept(8)) state.emailPrompt else emailPrompt,
        if (kept(9)) state.reprintReasonPrompt else reprintReasonPrompt,
        if (kept(10)) state.managerApprovalMessage else managerApprovalMessage,
        if (kept(11)) state.managerApprovalError else managerApprovalError,
    )
}

/** The business name a shared receipt starts with. */
internal val ConfigCacheEntity.name: String? get() = businessName

/** The line under the business name: the business location. */
internal val ConfigCacheEntity.address: String? get() = locationName
