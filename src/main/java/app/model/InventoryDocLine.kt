package app.model

import java.math.BigDecimal

/**
 * One document line; quantity is never null, while cost, stock figures and amount may be.
 */
data class InventoryDocLine(
    val name: String,
    val sku: String?,
    val unit: String?,
    val quantity: BigDecimal,
    val cost: BigDecimal?,
    val currentStock: BigDecimal?,
    val newStock: BigDecimal?,
    val amount: BigDecimal?,
) {
    /** The unit cost, under the name the printout reads it by. */
    val unitPrice: BigDecimal? get() = cost
}
