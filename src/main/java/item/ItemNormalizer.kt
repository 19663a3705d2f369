package item

import cart.CartItem
import cart.LineDiscount
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Brings a cart line to one form, so lines that mean the same compare equal when the cart merges
 * them: the quantity without trailing zeros (1.500 becomes 1.5), a blank note as none, and a zero
 * discount as [LineDiscount.NONE].
 */
object ItemNormalizer {
    fun normalize(item: CartItem): CartItem {
        val quantity = if (item.quantity.signum() == 0) {
            BigDecimal(BigInteger.ZERO, 0)
        } else {
            item.quantity.stripTrailingZeros().let { if (it.scale() < 0) it.setScale(0) else it }
        }
        return item.copy(
            quantity = quantity,
            note = item.note?.trim()?.takeIf { it.isNotEmpty() },
            discount = if (item.discount.isZero) LineDiscount.NONE else item.discount,
        )
    }
}
