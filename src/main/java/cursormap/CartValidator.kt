package cursormap

import cart.Cart
import java.math.BigDecimal

/** Checks a cart against the stock on hand before it is sold. */
object CartValidator {
    /**
     * One message per stock-tracked variation ([tracking]) whose quantity in the cart (all its
     * lines together) is more than [availability] holds, unless the business lets stock go
     * negative: ALLOW_NEGATIVE, or MANAGER_OVERRIDE, whose override is taken while the cart is
     * built. Empty when the cart may be sold.
     */
    fun validate(cart: Cart, availability: Map<Long, BigDecimal>, tracking: Set<Long>, stockPolicy: String): List<String> {
        if (stockPolicy.equals("ALLOW_NEGATIVE", ignoreCase = true) || stockPolicy.equals("MANAGER_OVERRIDE", ignoreCase = true)) {
            return emptyList()
        }
        return cart.items.filter { it.variationId in tracking }.groupBy { it.variationId }.mapNotNull { (variationId, lines) ->
            val wanted = lines.fold(BigDecimal.ZERO) { sum, line -> sum + line.quantity }
            val available = availability[variationId] ?: BigDecimal.ZERO
            if (wanted > available) {
                "Insufficient stock for ${lines.first().name}: ${available.stripTrailingZeros().toPlainString()} available."
            } else {
                null
            }
        }
    }
}
