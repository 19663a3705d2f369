package app.receipt

import java.math.BigDecimal

/** One sold line as printed: quantity at unit [price], its [discount], line [total] and the [tax] in it. */
data class ReceiptLine(
    val name: String,
    val quantity: BigDecimal,
    val price: BigDecimal,
    val discount: BigDecimal,
    val total: BigDecimal,
    val tax: BigDecimal,
)
