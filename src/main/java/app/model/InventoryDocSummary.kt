package app.model

import java.math.BigDecimal

/** Summary of an inventory document. */
data class InventoryDocSummary(
    val id: Long,
    val kind: DocumentType,
    val reference: String,
    val counterparty: String?,
    val location: String?,
    val date: String?,
    val total: BigDecimal,
    val status: String?,
    val syncStatus: String?,
) {
    /** The shop a transfer leaves from (its location); other kinds have none. */
    val fromShop: String? get() = if (kind == DocumentType.TRANSFER) location else null
}
