/*
 * Carries one refund line's IDs plus its BigDecimal quantity and unit price.
 */
package sync

import java.math.BigDecimal

data class RefundLine(
    val sellLineId: Long,
    val productId: Long,
    val variationId: Long,
    val quantity: BigDecimal,
    val unitPrice: BigDecimal,
)
