package app.sync

import java.math.BigDecimal

/** One item being returned, keyed by product and variation. */
data class ReturnLine(
    val productId: Long,
    val variationId: Long,
    val quantity: BigDecimal,
)
