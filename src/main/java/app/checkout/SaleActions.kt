/*
 * Runs one of two cart actions picked by caseIndex, and each first clears the flag in valueState.
 * Case 0 launches a coroutine in viewModelScope with the current cart, or shows a message through
 * selectedItem when the cart has no items. Other cases clear the cart only when PermissionChecker
 * allows it for the access level in the categories state.
 */
package app.checkout

import androidx.lifecycle.viewModelScope
import app.settings3.BannerStateValue
import app.ui2.CartScreens
import cart.Cart
import kotlinx.coroutines.launch
import runtime.ValueState
import zw.co.intuitone.pos.core.session.PermissionChecker

class SaleActions(@JvmField val viewModel: CartViewModel,
    @JvmField val valueState: ValueState,
    @JvmField val caseIndex: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        return when(this.caseIndex) {
            0 -> {
                CartScreens.setFlagValue(valueState, false)
                val cur: Cart = (viewModel.cartRepository.cartState().value as Cart)
                if(cur.items.isEmpty()) {
                    viewModel.selectedItem.show(null, "Nothing to print — the sale is empty.")
                }
                else viewModel.viewModelScope.launch(block = androidx.room.p_2(viewModel, cur, null, 1))
                Unit
            } 
            else -> {
                CartScreens.setFlagValue(valueState, false)
                // When the check refuses, nothing happens and no message is shown.
                if(PermissionChecker(viewModel.session).canClearCart((viewModel.categories.state.value as BannerStateValue).accessLevel)) {
                    viewModel.cartRepository.clear()
                }
                Unit
            }
        }
    }
}
