/*
 * Wraps one of two cart edits as a one-argument function: case 0 changes a line's quantity on a
 * Cart, and any other case overrides a CartItem through Cart.overrideLine.
 */
package app.checkout

import cart.Cart
import cart.CartItem
import java.math.BigDecimal
import kotlin.jvm.functions.Function1

class AdjustmentAction private constructor(
    val caseIndex: Int,
    val primary: BigDecimal,
    val secondary: String,
) : Function1<Any?, Any?> {

    constructor(uuid: String, newQty: BigDecimal) : this(0, newQty, uuid)

    /**
     * The swapped parameter order is what selects case 1.
     */
    constructor(qty: BigDecimal, uuid: String) : this(1, qty, uuid)

    override fun invoke(obj: Any?): Any? {
        when (caseIndex) {
            0 -> {
                return (obj as Cart).changeLineQuantity(secondary, primary)
            }
            else -> {
                return Cart.overrideLine(primary, secondary, obj as CartItem)
            }
        }
    }
}
