/*
 * Cancels an order or collects it as a sale by running OrderActionCoroutine (mode 0 or 1) through
 * runWithLoading, then posts a message and reloads the cart. A null result returns early with no
 * message and no reload.
 */
package app.sales

import app.ui2.primitiveContent as jsonString
import kotlinx.serialization.json.JsonObject

/** Order action: kind 0 = cancel, anything else = collect as a sale. */
internal class OrderActionLambda(
    private val kind: Int,
    private val viewModel: CartViewModel,
    private val order: CustomerOrderRow,
) {
    suspend operator fun invoke() {
        if (kind == 0) {
            val result = viewModel.runWithLoading(OrderActionCoroutine(viewModel, order, 0)) as JsonObject?
                ?: return
            viewModel.errorMessage.value = "Order ${order.ref} cancelled."
            viewModel.loadCart()
        } else {
            val result = viewModel.runWithLoading(OrderActionCoroutine(viewModel, order, 1)) as JsonObject?
                ?: return
            // A missing sale object gives an empty ref, and because its status is then not "paid",
            // it also gives the balance warning.
            val sale = result["sale"] as? JsonObject
            val saleRef = jsonString(sale?.get("ref_no")).orEmpty()
            val unpaidWarning = if (jsonString(sale?.get("payment_status")) != "paid") {
                " Any balance is on the customer's account — collect it in Debtors."
            } else {
                ""
            }
            viewModel.errorMessage.value = "Order ${order.ref} collected as sale $saleRef.$unpaidWarning"
            viewModel.loadCart()
        }
    }
}
