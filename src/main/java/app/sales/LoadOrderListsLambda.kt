/*
 * Fetches estimates and customer orders through runWithLoading, turns each JSON row into a typed
 * model and stores the list in the view model's state; rows without an id are dropped.
 */
package app.sales

import app.ui2.getBigDecimal
import app.ui2.getLong
import app.ui2.getString
import fc.JsonValues
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

internal suspend fun CartViewModel.loadEstimates() {
    // A null result returns early, so the previous list stays unchanged.
    val data = runWithLoading { api.getEstimates() } ?: return
    // A missing or non-array "estimates" value gives an empty list rather than an error.
    _cartLines.value = ((data["estimates"] as? JsonArray) ?: emptyList<JsonElement>()).map { element ->
        val row = JsonValues.toJsonObject(element)
        val id = row.getLong("id")
        // Rows with no numeric id map to null and are removed by filterNotNull.
        if (id == null) null else OpenEstimate(
            id = id,
            ref = row["ref_no"].getString().orEmpty(),
            customer = row["customer"].getString(),
            contactId = row.getLong("contact_id"),
            total = row["total"].getBigDecimal(),
            lines = ((row["lines"] as? JsonArray) ?: emptyList<JsonElement>()).map { line ->
                JsonValues.toJsonObject(line)
            },
        )
    }.filterNotNull()
}

internal suspend fun CartViewModel.loadOrders() {
    // Only this one page of up to 100 orders is requested.
    val data = runWithLoading { api.getOrders(mapOf("per_page" to "100")) } ?: return
    // After mapping, rows with status completed or cancelled are dropped; a missing status becomes
    // empty and is kept.
    _pendingLines.value = ((data["data"] as? JsonArray) ?: emptyList<JsonElement>()).map { element ->
        val row = JsonValues.toJsonObject(element)
        val id = row.getLong("order_id")
        if (id == null) null else CustomerOrderRow(
            id = id,
            ref = row["ref_no"].getString().orEmpty(),
            customer = row["customer_name"].getString(),
            status = row["status"].getString().orEmpty(),
            paymentStatus = row["payment_status"].getString(),
            total = row["final_total"].getBigDecimal(),
            date = row["transaction_date"].getString(),
        )
    }.filterNotNull()
        .filter { it.status !in setOf("completed", "cancelled") }
}
