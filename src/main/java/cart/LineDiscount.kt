package cart

import java.math.BigDecimal

/**
 * Discount applied to a single cart line.
 *
 * [amount] is interpreted according to [type].
 */
data class LineDiscount(
    val amount: BigDecimal,
    val type: DiscountType,
) {
    /**
     * Uses signum so that 0.00 also counts as zero.
     */
    val isZero: Boolean get() = amount.signum() == 0

    companion object {
        val NONE = LineDiscount(BigDecimal.ZERO, DiscountType.FIXED)
    }
}
