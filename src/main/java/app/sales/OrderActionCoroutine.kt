/*
 * Sends an order action to the API. Variant 0 cancels the order, and any other variant completes
 * it. OrderActionCoroutine wraps this as a suspend lambda typed as a Retrofit JSON response.
 */
package app.sales

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal suspend fun CartViewModel.orderActionCoroutine(order: CustomerOrderRow, variant: Int): Any? {
    return when (variant) {
        0 -> api.cancelOrder(order.id)
        else -> {
            val requestBody = buildJsonObject {
                // The token is fixed per order, so order 42 always sends complete-42, whatever the
                // attempt.
                put("submit_token", "complete-${order.id}")
            }
            api.completeOrder(order.id, requestBody)
        }
    }
}

/** [orderActionCoroutine] in the call form runWithLoading takes. */
internal class OrderActionCoroutine(
    private val viewModel: CartViewModel,
    private val order: CustomerOrderRow,
    private val variant: Int,
) : suspend () -> retrofit2.Response<kotlinx.serialization.json.JsonObject> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke() =
        viewModel.orderActionCoroutine(order, variant) as retrofit2.Response<kotlinx.serialization.json.JsonObject>
}
