/*
 * Immutable state for viewing one inventory document, with its printing status and printer.
 */
package app.inventory

import app.forms.CreditPhase
import app.model.InventoryDocDetail

data class InvDetailUiState(
    val phase: CreditPhase,
    val detail: InventoryDocDetail?,
    val currencySymbol: String,
    val printerName: String?,
    val printStatus: String?,
)
