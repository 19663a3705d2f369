/*
 * Decodes one TOG record's snake_case JSON into Kotlin properties through kotlinx.serialization,
 * carrying its inventory lines.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only tog_id must be present; absent fields fall back to null, 0.0 for the total, or an empty
 * line list.
 */
@Serializable
data class TogDetailBody(
    @SerialName("tog_id") val togId: Long,
    @SerialName("ref_no") val refNo: String? = null,
    @SerialName("from_shop") val fromShop: String? = null,
    @SerialName("to_shop") val toShop: String? = null,
    @SerialName("created_by_name") val createdByName: String? = null,
    @SerialName("transaction_date") val transactionDate: String? = null,
    val status: String? = null,
    @SerialName("final_total") val finalTotal: Double = 0.0,
    val lines: List<InventoryLineDto> = emptyList(),
)
