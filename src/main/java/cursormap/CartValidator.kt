package cursormap

import app.db.ProductCacheEntity
import cart.Blocked
import cart.Cart
import cart.PromoOutcome
import java.math.BigDecimal

/** The stock checks a cart passes before a line goes in and before it is sold. */
object CartValidator {
    /**
     * Null when [quantity] more of [product] may be sold: stock is not tracked, or the policy allows
     * negative stock (ALLOW_NEGATIVE) or leaves it to a manager (MANAGER_OVERRIDE, asked before). Any
     * other policy blocks a sale beyond what is available, counting what the cart already holds.
     */
    fun validate(product: ProductCacheEntity, cart: Cart, quantity: BigDecimal, stockPolicy: String): PromoOutcome? {
        if (!product.enableStock || stockPolicy == "ALLOW_NEGATIVE" || stockPolicy == "MANAGER_OVERRIDE") return null
        val available = product.qtyAvailable.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val inCart = cart.items.filter { it.variationId == product.variationId }
            .fold(BigDecimal.ZERO) { sum, item -> sum + item.quantity }
        if (inCart + quantity <= available) return null
        val left = (available - inCart).max(BigDecimal.ZERO).stripTrailingZeros().toPlainString()
        return Blocked(available, "Not enough stock: $left ${product.name} left.")
    }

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
