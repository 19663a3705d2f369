package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of a single stock-adjustment detail.
 */
@Serializable
data class SaDetailBody(
    @SerialName("sa_id") val saId: Long,
    @SerialName("ref_no") val refNo: String? = null,
    @SerialName("location_name") val locationName: String? = null,
    @SerialName("created_by_name") val createdByName: String? = null,
    @SerialName("transaction_date") val transactionDate: String? = null,
    @SerialName("adjustment_type") val adjustmentType: String? = null,
    val reason: String? = null,
    @SerialName("final_total") val finalTotal: Double = 0.0,
    val lines: List<InventoryLineDto> = emptyList(),
)
