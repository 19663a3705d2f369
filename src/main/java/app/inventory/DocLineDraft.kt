/*
 * Immutable draft of one document line, with product, stock, quantity and cost.
 */
package app.inventory

data class DocLineDraft(
    val productId: Long,
    val variationId: Long,
    val name: String,
    val currentStock: java.math.BigDecimal,
    val quantity: java.math.BigDecimal,
    val cost: java.math.BigDecimal,
)
