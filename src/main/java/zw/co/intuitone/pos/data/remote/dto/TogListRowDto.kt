/*
 * Maps one list row from snake_case JSON keys; only tog_id is required, so a row without it fails
 * decoding.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class TogListRowDto(
    @SerialName("tog_id") val togId: Long,
    @SerialName("ref_no") val refNo: String? = null,
    @SerialName("transaction_date") val transactionDate: String? = null,
    val status: String? = null,
    @SerialName("final_total") val finalTotal: JsonElement? = null,
    @SerialName("from_shop") val fromShop: String? = null,
    @SerialName("to_shop") val toShop: String? = null,
)
