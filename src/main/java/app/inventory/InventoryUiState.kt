package app.inventory

import app.forms.CreditPhase
import app.model.DocumentType

/**
 * Immutable screen state; each change replaces it with a new instance.
 */
data class InventoryUiState(
    val online: Boolean,
    val currencySymbol: String,
    val tab: DocumentType,
    val query: String,
    val phase: CreditPhase,
    val docs: List<*>,
    val supplierFilter: String?,
    val suppliers: List<*>,
    val typeFilter: String?,
    val locationFilter: String?,
    val locations: List<*>,
    val direction: TransferDirection,
    val servedFromCache: Boolean,
)
