package app.receipt

import java.math.BigDecimal

/** One tender line: the method plus what was tendered and the change. */
data class ReceiptTender(
    val methodKey: String,
    val amount: BigDecimal,
    val tendered: BigDecimal,
    val change: BigDecimal,
    /** Optional alternate-currency context for this tender. */
    val altCurrencyCode: String?,
    val altCurrencyAmount: BigDecimal?,
)
