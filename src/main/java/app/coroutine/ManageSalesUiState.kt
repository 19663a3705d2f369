package app.coroutine

import app.model.SaleHistoryRow

import app.forms.CreditPhase

/** View state for [ManageSalesViewModel]. */
data class ManageSalesUiState(
    val phase: CreditPhase,
    val query: String,
    val from: String,           // yyyy-MM-dd
    val to: String,             // yyyy-MM-dd
    val online: Boolean,
    val serverRows: List<SaleHistoryRow>,
    val currencySymbol: String,
) {
    /** The rows the list shows, newest first. */
    val sales: List<SaleHistoryRow> get() = serverRows
}
