/*
 * Holds one line of a sale. id defaults to 0 when not given, quantities and amounts are strings,
 * and taxRateId is the only nullable field.
 */
package app.db

data class SaleLineEntity(
    val id: Long = 0,
    val saleId: Long,
    val productId: Long,
    val variationId: Long,
    val name: String,
    val quantity: String,
    val unitPriceIncTax: String,
    val discountAmount: String,
    val discountType: String,
    val lineTotal: String,
    val taxRateId: Long?,
    val taxAmount: String,
)
