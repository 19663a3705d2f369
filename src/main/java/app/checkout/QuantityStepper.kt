/*
 * Writes the captured quantity moved by one step into quantityState as plain text. Sentinel 0
 * decrements with a floor of zero, 1 increments, 2 decrements with a floor of one, and any other
 * value increments. Sentinels 2 and above store an InputState instead of a bare string.
 */
package app.checkout

import app.forms.InputState
import java.math.BigDecimal
import w1.z0_2

class QuantityStepper(
    @JvmField val quantity: BigDecimal?,
    @JvmField val quantityState: z0_2,
    @JvmField val sentinel: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        val state = quantityState
        when (sentinel) {
            0 -> {
                // Step down by one, never below zero
                val cur = quantity!!
                val stepped = cur.subtract(BigDecimal.ONE).max(BigDecimal.ZERO)
                // Zero is special-cased and trailing zeros are stripped, so 1.0 minus one gives
                // "0" rather than "0.0", and 3.50 minus one gives "2.5".
                val text = (if (stepped.signum() == 0) BigDecimal.ZERO else stepped.stripTrailingZeros()).toPlainString()
                state.value = text
            }
            1 -> {
                val cur = quantity!!
                val stepped = cur.add(BigDecimal.ONE)
                val text = (if (stepped.signum() == 0) BigDecimal.ZERO else stepped.stripTrailingZeros()).toPlainString()
                state.value = text
            }
            2 -> {
                // Step down by one, never below one
                val ir = state.value as InputState
                val cur = quantity!!
                // With cur 1.5 the result is max(0.5, 1), which is 1.
                val stepped = cur.subtract(BigDecimal.ONE).max(BigDecimal.ONE)
                val text = (if (stepped.signum() == 0) BigDecimal.ZERO else stepped.stripTrailingZeros()).toPlainString()
                state.value = InputState(text, true)
            }
            else -> {
                val ir = state.value as InputState
                val cur = quantity!!
                val stepped = cur.add(BigDecimal.ONE)
                val text = (if (stepped.signum() == 0) BigDecimal.ZERO else stepped.stripTrailingZeros()).toPlainString()
                state.value = InputState(text, true)
            }
        }
        return Unit
    }
}
