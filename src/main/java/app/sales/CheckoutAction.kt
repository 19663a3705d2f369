/*
 * A click handler. When the current cart has no items, it launches InventoryLine in the view-model
 * scope with the estimate and the onLoaded callback. Otherwise it shows an error message and
 * launches nothing.
 */
package app.sales

import androidx.lifecycle.viewModelScope
import cart.Cart
import kotlinx.coroutines.launch

internal class CheckoutAction(
    private val viewModel: CartViewModel,
    private val estimate: OpenEstimate,
    private val onLoaded: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        if (!(viewModel.cartRepository.cartState().value as Cart).hasNoItems()) {
            viewModel.errorMessage.show(null, "The current sale still has items. Hold or clear it first.")
        } else {
            viewModel.viewModelScope.launch(block = InventoryLine(viewModel, estimate, onLoaded))
        }
    }
}
