package app.inventory

import app.forms.CreditPhase
import app.wrapper.InventoryLine

/** State of the stock movement list. */
data class StockMovementUi(
    val phase: CreditPhase,
    val rows: List<InventoryLine>,
    val currencySymbol: String,
    val businessName: String? = null,
)
