/*
 * Request body with snake_case JSON keys from SerialName annotations; lines stay raw JSON.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only supplierId and notes are optional; all other fields must be given.
 */
@Serializable
data class SaCreateRequest(
    @SerialName("adjustment_type") val adjustmentType: String,
    val reason: String,
    @SerialName("supplier_id") val supplierId: Long? = null,
    val notes: String? = null,
    @SerialName("transaction_date") val transactionDate: String,
    val lines: List<JsonElement>,
    @SerialName("submit_token") val submitToken: String,
)
