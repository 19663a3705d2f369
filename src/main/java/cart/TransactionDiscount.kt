package cart

import java.math.BigDecimal

/** Discount on the whole sale; [amount] is read according to [type]. */
data class TransactionDiscount(
    val amount: BigDecimal,
    val type: DiscountType,
) {
    companion object {
        val ZERO = TransactionDiscount(BigDecimal.ZERO, DiscountType.FIXED)
    }
}
