package cart

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/** Money arithmetic of the cart: discounts and tax held inside tax-inclusive amounts. */
object DiscountCalculator {
    /** Bounded precision, so quotients such as 1/3 never throw. */
    val mathContext = MathContext(20, RoundingMode.HALF_UP)

    /**
     * [base] less a discount of [amount]: a percentage of it for PERCENT, a sum for FIXED. The result
     * never goes below zero, e.g. 10 % off 30.00 gives 27.00 and 40.00 off 30.00 gives 0.00.
     */
    fun applyDiscount(base: BigDecimal, amount: BigDecimal, type: DiscountType): BigDecimal {
        val discounted = when (type) {
            DiscountType.PERCENT -> base.subtract(base.multiply(amount).divide(BigDecimal(100), mathContext))
            DiscountType.FIXED -> base.subtract(amount)
        }
        return discounted.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
    }

    /** The net part of the tax-inclusive [gross] at tax [rate] (a fraction): 115.00 at 0.15 gives 100.00. */
    fun stripTax(gross: BigDecimal, rate: BigDecimal): BigDecimal =
        gross.divide(BigDecimal.ONE.add(rate), mathContext).setScale(2, RoundingMode.HALF_UP)
}

/** This amount less the discount; see [DiscountCalculator.applyDiscount]. */
fun BigDecimal.applyDiscount(amount: BigDecimal, type: DiscountType): BigDecimal =
    DiscountCalculator.applyDiscount(this, amount, type)

/** The tax held in this tax-inclusive amount at [rate] (a fraction): 115.00 at 0.15 gives 15.00. */
fun BigDecimal.stripTax(rate: BigDecimal): BigDecimal =
    subtract(DiscountCalculator.stripTax(this, rate)).setScale(2, RoundingMode.HALF_UP)
