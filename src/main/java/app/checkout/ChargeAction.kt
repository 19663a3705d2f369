/*
 * Wraps one of two actions as a one-argument function chosen by caseIndex. Case 0 applies a
 * percent or fixed discount to one cart line. Any other case attaches a ListObserver to a
 * ListEntry and returns a handle holding both.
 */
package app.checkout

import cart.Cart
import cart.DiscountType
import cart.LineDiscount
import java.math.BigDecimal
import kotlin.jvm.functions.Function1
import disposal.DisposableHandle
import lists.ListEntry
import listeners.ListObserver

class ChargeAction private constructor(
    val caseIndex: Int,
    val percent: Boolean,
    val primary: Any?,
    val secondary: Any?,
) : Function1<Any?, Any?> {

    constructor(lineUuid: String, amount: BigDecimal, percent: Boolean) : this(0, percent, lineUuid, amount)

    constructor(entry: List<*>, entity: ListEntry, percent: Boolean) : this(1, percent, entity, entry)

    override fun invoke(obj: Any?): Any? {
        when (caseIndex) {
            0 -> {
                return (obj as Cart).applyLineDiscount(
                    primary as String,
                    LineDiscount(
                        secondary as BigDecimal,
                        if (percent) DiscountType.PERCENT else DiscountType.FIXED
                    )
                )
            }
            else -> {
                // The invoke argument is ignored here; the entity and list come from the
                // constructor, which stores them in swapped order.
                val entity = primary as ListEntry
                val entry = secondary as List<*>
                val obs = ListObserver(entry, entity, percent)
                entity.state.observers.add(obs)
                return DisposableHandle(7, entity, obs)
            }
        }
    }
}
