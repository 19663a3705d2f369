package cart

import java.math.BigDecimal
import java.util.UUID

/**
 * The default gives each instance its own random lineId, so two otherwise identical lines are
 * unequal; copy() keeps the existing lineId.
 */
data class CartItem(
    val lineId: String = UUID.randomUUID().toString(),
    val productId: Long,
    val variationId: Long,
    val name: String,
    /** Gross unit price (inc-tax). */
    val unitPriceIncTax: BigDecimal,
    val quantity: BigDecimal,
    /** Tax rate as a percent. */
    val taxRatePercent: BigDecimal,
    val taxRateId: Long? = null,
    val discount: LineDiscount = LineDiscount.NONE,
    val note: String? = null,
    val originalUnitPrice: BigDecimal? = null,
    val priceOverrideReason: String? = null,
    /** Whether stock tracking is enabled for this variation. */
    val enableStock: Boolean = false,
    /** Units currently available. */
    val qtyAvailable: BigDecimal = BigDecimal.ZERO,
    /** Catalog product type (e.g. "combo"). Null when unknown. */
    val productType: String? = null,
    /** Promotion currently applied to this line, or null when none. */
    val promotion: AppliedPromotion? = null
) {
    /** Gross subtotal for the line before any discount. */
    val subtotal: BigDecimal
        get() = unitPriceIncTax.multiply(quantity).setScale(2, java.math.RoundingMode.HALF_UP)

    /** Gross total for the line after its line-level discount. */
    val discountedTotal: BigDecimal
        get() = if (discount.isZero) subtotal else subtotal.applyDiscount(discount.amount, discount.type)

    /**
     * Zero whenever the discount is zero. Example: a unit price of 2.499 times 3 gives a subtotal
     * of 7.50.
     */
    val discountAmount: BigDecimal
        get() = subtotal.subtract(discountedTotal).setScale(2, java.math.RoundingMode.HALF_UP)

    /**
     * Converts the percent to a fraction, so 20 becomes 0.2.
     */
    private val taxRateFraction: BigDecimal get() = taxRatePercent.divide(BigDecimal(100), DiscountCalculator.mathContext)

    val taxAmount: BigDecimal get() = discountedTotal.stripTax(taxRateFraction)

    /**
     * Subtracts the same value used for taxAmount, so net and tax together split discountedTotal.
     */
    val netAmount: BigDecimal
        get() = discountedTotal.subtract(discountedTotal.stripTax(taxRateFraction)).setScale(2, java.math.RoundingMode.HALF_UP)

    /**
     * Always false when tracking is off; otherwise the default qtyAvailable of zero would flag
     * every line.
     */
    val isOverStock: Boolean get() = enableStock && quantity > qtyAvailable

    /**
     * A null productType gives false.
     */
    val isCombo: Boolean get() = productType.equals("combo", ignoreCase = true)

    // The line's values under the names the compiled screens read them by.
    fun readLineId(): String = lineId
    fun readName(): String = name
    fun readQuantity(): BigDecimal = quantity
    fun readDiscount(): LineDiscount = discount
    fun readDiscountAmount(): BigDecimal = discountAmount
    fun readNote(): String? = note
    fun readUnitPriceIncTax(): BigDecimal = unitPriceIncTax
    fun readEnableStock(): Boolean = enableStock
    fun readQtyAvailable(): BigDecimal = qtyAvailable
}
