/*
 * Decodes a reply to an inventory write: outcome flags, up to four nested bodies, a draft id and
 * status or error text; absent keys fall back to false or null.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InventoryWriteResponse(
    @SerialName("success")   val success:   Boolean = false,
    @SerialName("accepted")  val accepted:  Boolean = false,
    @SerialName("replayed")  val replayed:  Boolean = false,

    @SerialName("grn")       val grnBody:   InventoryWriteBody? = null,
    @SerialName("sa")        val saBody:    InventoryWriteBody? = null,
    @SerialName("tog")       val togBody:   InventoryWriteBody? = null,

    @SerialName("draft_id")  val draftId:   Long? = null,

    @SerialName("status")    val status:    String?  = null,
    @SerialName("error")     val error:     String?  = null,
    @SerialName("message")   val message:   String?  = null,

    @SerialName("pending_approval") val pendingApproval: Boolean = false,
    @SerialName("in_transit") val inTransit: Boolean = false,

    @SerialName("request")   val request:   InventoryWriteBody? = null
) {
    // First id set on the first body present (grn, sa, tog, then request)
    val resolvedId: Long?
        get() {
            val body = grnBody ?: saBody ?: togBody ?: request
            // Only the chosen body is read: a grn body with no ids yields null even if sa has one;
            // a grn body with only tog_id 7 yields 7.
            return body?.grnId ?: body?.saId ?: body?.togId
        }
}
