/*
 * Merges the held cart, a currency mapped from the catalogue config, and the last receipt into one
 * display-state flow held in the view model's scope. A new value from any source rebuilds the
 * state. Before the first combined value, the flow holds a USD cart, "$" and no thank-you screen.
 */
package fe

import app.core.FlowMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import app.sync.CatalogueRepository
import app.sync.HeldSaleRepository
import app.sync.StateHolder
import cart.Cart
import tb.CombineFlow
import tb.DefaultDispatch
import tb.StateFlow2
import tb.StateFlowFactory
import app.receipt.ReceiptModel

class CustomerDisplayViewModel(
    cartRepository: HeldSaleRepository,
    catalog: CatalogueRepository,
    lastReceipt: StateHolder
) : ViewModel() {
    val cartState: StateFlow2

    init {
        val flow: StateFlow<Cart> = cartRepository.cartFlow
        val flow1: Flow<Any?> = catalog.observeConfig()
        val currencyFlow = FlowMapper(flow1, 5)
        val receiptFlow = lastReceipt.current
        // The thank-you screen shows once the cart is empty and a receipt exists.
        val combiner: suspend (Cart, String, ReceiptModel?) -> CustomerDisplayState = { cart, currency, receipt ->
            CustomerDisplayState(cart, currency, cart.hasNoItems() && receipt != null)
        }
        // The array order must match the combiner's parameters: cart, then currency, then receipt.
        val flows = arrayOf<Flow<*>>(flow, currencyFlow, receiptFlow)
        cartState = StateFlowFactory.stateIn(
            CombineFlow(flows, combiner),
            viewModelScope, DefaultDispatch.of(2),
            CustomerDisplayState(
                Cart(currency = "USD"), "$", false
            )
        )
    }
}
