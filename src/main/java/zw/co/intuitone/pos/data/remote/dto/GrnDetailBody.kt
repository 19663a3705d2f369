/*
 * Holds one GRN's header fields and its item lines as decoded from JSON, with each property bound
 * to a snake_case key through SerialName.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only grn_id has no default, so decoding fails when that key is absent; a missing final_total
 * becomes 0.0 and a missing lines becomes an empty list.
 */
@Serializable
data class GrnDetailBody(
    @SerialName("grn_id") val grnId: Long,
    @SerialName("ref_no")  val refNo: String? = null,
    @SerialName("supplier_name")         val supplierName: String? = null,
    @SerialName("location_name")
    val locationName: String? = null,
    @SerialName("transaction_date") val transactionDate: String? = null,
    @SerialName("payment_type")       val paymentType: String? = null,
    @SerialName("payment_status")       val paymentStatus: String? = null,
    @SerialName("final_total")       val finalTotal: Double = 0.0,
    @SerialName("status")   val status: String? = null,
    @SerialName("lines")        val lines: List<InventoryLineDto> = emptyList(),
)
