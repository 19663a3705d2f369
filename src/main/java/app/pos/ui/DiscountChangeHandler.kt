/*
 * Checks an entered quantity, unit price and discount against SalesViewModel's pending product,
 * taking the bound receiver as the view model. A locked view model, no pending product or an
 * unparseable price ends the call; a price that differs from the listed one only posts a message,
 * while a matching price clears the pending product and launches applyPromotion.
 */
package app.pos.ui

import androidx.lifecycle.viewModelScope
import cart.DiscountType
import java.math.BigDecimal
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

class DiscountChangeHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags),
    Function5<BigDecimal, BigDecimal, BigDecimal, DiscountType, String?, Any?> {

    override fun invoke(quantity: BigDecimal, unitPrice: BigDecimal, discountAmount: BigDecimal, discountType: DiscountType, source: String?) {
        val viewModel = receiver as SalesViewModel
        val state = viewModel.uiState
        if (!viewModel.isLocked()) {
            val product = state.value.pendingProduct
            if (product != null) {
                val listedPrice = product.price.toBigDecimalOrNull()
                if (listedPrice != null) {
                    // compareTo ignores scale, so 10.0 and 10.00 match here, although
                    // BigDecimal.equals would treat them as different.
                    if (unitPrice.compareTo(listedPrice) != 0) {
                        // Retry until the state flow accepts the new value.
                        while (true) {
                            val current = state.value
                            if (state.compareAndSet(current, current.copy(message = "Price changes require an authorized override."))) break
                        }
                    } else {
                        // Clearing pendingProduct before the launch means a repeat call with the
                        // same values finds no product and does nothing.
                        while (true) {
                            val current = state.value
                            if (state.compareAndSet(current, current.copy(pendingProduct = null))) break
                        }
                        viewModel.viewModelScope.launch {
                            viewModel.applyPromotion(product, unitPrice, quantity, discountAmount, discountType, source ?: "")
                        }
                    }
                }
            }
        }
    }
}
