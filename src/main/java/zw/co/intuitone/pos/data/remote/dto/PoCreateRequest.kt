/*
 * Request body for creating a purchase order, with snake_case JSON keys.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Supplier, transaction date, lines and submit token are required, while delivery date and notes
 * default to null.
 */
@Serializable
data class PoCreateRequest(
    @SerialName("supplier_id") val supplierId: Long,
    @SerialName("transaction_date") val transactionDate: String,
    @SerialName("delivery_date") val deliveryDate: String? = null,
    val notes: String? = null,
    val lines: List<GrnLineRequest>,
    @SerialName("submit_token") val submitToken: String,
)
