/*
 * Receives an edited line's values and writes them as three cart updates through the view model's
 * repository. price is accepted but not passed on.
 */
package app.checkout

import cart.CartItem
import cart.DiscountType
import java.math.BigDecimal
import w1.z0_2

// Applies the edited quantity, discount and note to [line], then clears [state].
class LineDiscountHandler(
    val viewModel: CartViewModel,
    val line: CartItem,
    val state: z0_2<Any?>,
) : Function5<BigDecimal, BigDecimal, BigDecimal, DiscountType, String?, Unit> {
    override fun invoke(
        qty: BigDecimal,
        price: BigDecimal,
        amount: BigDecimal,
        type: DiscountType,
        reason: String?
    ) {
        val repo = viewModel.cartRepository
        repo.updateCart(AdjustmentAction(line.readLineId(), qty))
        // Only DiscountType.PERCENT sends true; every other type sends false.
        repo.updateCart(ChargeAction(line.readLineId(), amount, type == DiscountType.PERCENT))
        repo.updateCart(DbStatementTask(0, line.readLineId(), reason))
        // The state is set to null only after all three updateCart calls have returned.
        state.value = null
    }
}
