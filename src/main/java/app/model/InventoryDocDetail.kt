package app.model

/**
 * Full inventory document: its summary plus creator, payment fields, reason and line items.
 */
data class InventoryDocDetail(
    val summary: InventoryDocSummary,
    val createdBy: String?,
    val paymentType: String?,
    val paymentStatus: String?,
    val reason: String?,
    val lines: List<InventoryDocLine>,
)
