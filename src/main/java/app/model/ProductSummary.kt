package app.model

import java.math.BigDecimal

/** Product row with its variation, price and stock. */
data class ProductSummary(
    @JvmField
    val productId: Long,
    val variationId: Long,
    val name: String,
    val sku: String?,
    val subSku: String?,
    val categoryId: Long?,
    val categoryName: String?,
    val unitName: String?,
    val sellPriceIncTax: BigDecimal,
    val cost: BigDecimal?,
    val qtyAvailable: BigDecimal,
    val enableStock: Boolean,
    val alertQuantity: BigDecimal?,
    val taxRateId: Long?,
    val imageUrl: String?,
    val active: Boolean,
    /** Product type. */
    val type: String?,
) {
    /** Stock-tracked and no quantity left. */
    val isOutOfStock: Boolean get() = enableStock && qtyAvailable <= BigDecimal.ZERO

    /** The row's key in the product lists: its variation, one per row. */
    val id: Long get() = variationId

    /** The price the product sells at, tax included. */
    val price: BigDecimal get() = sellPriceIncTax
}
