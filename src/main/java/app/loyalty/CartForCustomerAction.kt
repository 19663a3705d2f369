package app.loyalty

import cart.Cart
import cart.LoyaltyRedemption

/** Sets the looked-up customer on a cart and attaches a loyalty redemption for [contactId]. */
class CartForCustomerAction(
    val contactId: Long,
    val viewModel: LoyaltyViewModel,
    val mode: Int,
) : (Any?) -> Any? {
    /**
     * The name is read from the view model's current state at call time and may be null.
     */
    override fun invoke(cart: Any?): Any? {
        val c = cart as Cart
        return c.withCustomer(contactId, viewModel.mutableState.value.customerName)
            .withLoyaltyRedemption(LoyaltyRedemption(mode, contactId))
    }
}
