/*
 * One GRN list row mapped from snake_case keys; only grn_id is required, and every other field
 * defaults to null.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * finalTotal stays raw JSON, so it decodes whether the value is a number or a string.
 */
@Serializable
data class GrnListRowDto(
    @SerialName("grn_id") val grnId: Long,
    @SerialName("ref_no") val refNo: String? = null,
    @SerialName("supplier_id") val supplierId: Long? = null,
    @SerialName("supplier_name") val supplierName: String? = null,
    @SerialName("location_name") val locationName: String? = null,
    @SerialName("transaction_date") val transactionDate: String? = null,
    @SerialName("final_total") val finalTotal: JsonElement? = null,
    @SerialName("payment_status") val paymentStatus: String? = null
)
