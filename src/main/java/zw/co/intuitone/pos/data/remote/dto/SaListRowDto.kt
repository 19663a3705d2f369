/*
 * Maps one snake_case JSON row onto Kotlin fields via SerialName; only saId lacks a default, so a
 * row without sa_id fails to decode.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SaListRowDto(
    @SerialName("sa_id") val saId: Long,
    @SerialName("ref_no") val refNo: String? = null,
    @SerialName("location_name") val locationName: String? = null,
    @SerialName("transaction_date") val transactionDate: String? = null,
    @SerialName("final_total") val finalTotal: Double = 0.0,
    @SerialName("total_qty") val totalQty: Double = 0.0,
    @SerialName("adjustment_type") val adjustmentType: String? = null,
    val reason: String? = null,
)
