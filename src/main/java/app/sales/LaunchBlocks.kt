package app.sales

import app.sync.HeldSaleRepository
import cart.Cart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.sales.loadEstimates as fetchEstimates
import app.sales.loadOrders as fetchOrders

// The cart view model's actions in the forms their launchers call them in.

/** [OrderActionLambda] as the launch block ConfirmRemoveAction starts: (view model, order, kind). */
internal fun OrderActionLambda(viewModel: CartViewModel, order: CustomerOrderRow, kind: Int): suspend CoroutineScope.() -> Unit =
    { OrderActionLambda(kind, viewModel, order)() }

/** Loading an estimate into the cart ([EstimateLoadLambda]), as the launch block CheckoutAction starts. */
internal fun InventoryLine(viewModel: CartViewModel, estimate: OpenEstimate, onLoaded: () -> Unit): suspend CoroutineScope.() -> Unit =
    { EstimateLoadLambda(viewModel, estimate, onLoaded)() }

/** The lists' load as a launch block: kind 0 the open estimates, any other the open orders. */
internal fun LoadOrderListsLambda(viewModel: CartViewModel, kind: Int): suspend CoroutineScope.() -> Unit =
    { if (kind == 0) viewModel.fetchEstimates() else viewModel.fetchOrders() }

/** The active cart, read as CheckoutAction reads it. */
internal fun HeldSaleRepository.cartState(): StateFlow<Cart> = cartFlow

/** Shows [message] on the view model's message line (the title goes unshown there). */
internal fun MutableStateFlow<String?>.show(title: String?, message: String) {
    value = message
}
