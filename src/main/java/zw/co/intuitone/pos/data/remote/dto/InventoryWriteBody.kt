/*
 * Serializable payload with optional grn_id, sa_id, tog_id, ref_no and status fields; each
 * defaults to null, so any subset may be sent.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InventoryWriteBody(
    @SerialName("grn_id")  val grnId: Long? = null,
    @SerialName("sa_id")   val saId:  Long? = null,
    @SerialName("tog_id")  val togId: Long? = null,
    @SerialName("ref_no")  val refNo: String? = null,
    @SerialName("status")  val status: String? = null,
)
