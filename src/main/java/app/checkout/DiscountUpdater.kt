/*
 * Reads four state holders, turns them into a base amount, two decimal amounts, a discount type
 * and an optional note, and passes all five to onApply on every invoke. The sentinel picks how the
 * holders are read: 0 expects plain strings, and any other value expects InputState objects.
 */
package app.checkout

import app.forms.InputState
import cart.DiscountType
import java.math.BigDecimal
import w1.z0_2

class DiscountUpdater(
    @JvmField val onApply: (BigDecimal, BigDecimal, BigDecimal, DiscountType, String?) -> Unit,
    @JvmField val base: BigDecimal,
    @JvmField val firstAmountState: z0_2,
    @JvmField val secondAmountState: z0_2,
    @JvmField val percentState: z0_2,
    @JvmField val noteState: z0_2,
    @JvmField val sentinel: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (sentinel) {
            0 -> {
                val zero = BigDecimal.ZERO
                // Here the base is floored at zero, so -5 becomes 0, while the other branch floors
                // it at one.
                val amount = base.max(zero)
                // Text that does not parse, such as "abc", counts as zero instead of throwing.
                val first = (firstAmountState.value as String).toBigDecimalOrNull() ?: zero
                val second = (secondAmountState.value as String).toBigDecimalOrNull() ?: zero
                val type = if (percentState.value as Boolean) DiscountType.PERCENT else DiscountType.FIXED
                val text = noteState.value as String
                val note = if (text.isBlank()) null else text
                onApply(amount, first, second, type, note)
                return Unit
            }
            else -> {
                val amount = base.max(BigDecimal.ONE)
                val first = (firstAmountState.value as InputState).text.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val second = (secondAmountState.value as InputState).text.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val type = if (percentState.value as Boolean) DiscountType.PERCENT else DiscountType.FIXED
                // Unlike branch 0, a blank note is passed on unchanged.
                val note = noteState.value as String?
                onApply(amount, first, second, type, note)
                return Unit
            }
        }
    }
}
