package app.coroutine

import app.forms.CreditPhase

/** View state for [ManageSalesViewModel]. */
data class ManageSalesUiState(
    val phase: CreditPhase,
    val query: String,
    val from: String,           // yyyy-MM-dd
    val to: String,             // yyyy-MM-dd
    val online: Boolean,
    val serverRows: List<InventoryLine>,
    val currencySymbol: String,
)
