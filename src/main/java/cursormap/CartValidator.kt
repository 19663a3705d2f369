package cursormap

import app.db.ProductCacheEntity
import cart.Blocked
import cart.Cart
import cart.PromoOutcome
import java.math.BigDecimal

/** The stock check a line passes before it goes into the cart, under the business's negative-stock policy. */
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
}
