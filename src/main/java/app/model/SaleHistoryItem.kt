/*
 * Holds one line of a sale: quantities sold, returned and still refundable, with unit price and
 * line total.
 */
package app.model

import java.math.BigDecimal

data class SaleHistoryItem(
    val sellLineId: Long,
    val productId: Long,
    val variationId: Long,
    val name: String,
    val qty: BigDecimal,
    val qtyReturned: BigDecimal,
    val qtyRefundable: BigDecimal,
    val price: BigDecimal,
    val lineTotal: BigDecimal,
)
