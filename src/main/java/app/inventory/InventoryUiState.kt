package app.inventory

import app.forms.CreditPhase
import app.model.DocumentType
import app.model.InventoryDocSummary
import query.DocumentFilter

/**
 * Immutable screen state; each change replaces it with a new instance.
 */
data class InventoryUiState(
    val online: Boolean,
    val currencySymbol: String,
    val tab: DocumentType,
    val query: String,
    val phase: CreditPhase,
    val docs: List<InventoryDocSummary>,
    val supplierFilter: String?,
    val suppliers: List<Pair<Long, String>>,
    val typeFilter: String?,
    val locationFilter: String?,
    val locations: List<Pair<Long, String>>,
    val direction: TransferDirection,
    val servedFromCache: Boolean,
    val businessName: String? = null,
) {
    /** The tab shown, under the name the list screen reads it by. */
    val kind: DocumentType get() = tab

    /** The back end's list parameters for the search and filters shown. */
    val filter: DocumentFilter
        get() = buildMap {
            query.trim().takeIf { it.isNotEmpty() }?.let { put("q", it) }
            supplierFilter?.let { put("supplier", it) }
            typeFilter?.let { put("adjustment_type", it) }
            locationFilter?.let { put("location", it) }
            if (tab == DocumentType.TRANSFER) put("direction", direction.name.lowercase())
        }
}
