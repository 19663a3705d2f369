/*
 * Holds the cart, the currency text, and whether the thank-you screen shows.
 */
package fe

import cart.Cart

data class CustomerDisplayState(
    val cart: Cart,
    val currency: String,
    val thankYou: Boolean
)
