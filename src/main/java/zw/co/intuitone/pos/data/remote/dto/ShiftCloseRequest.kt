package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request body for closing a shift. */
@Serializable
data class ShiftCloseRequest(
    @SerialName("closing_amount") val closingAmount: Double,
    @SerialName("closing_note") val closingNote: String? = null,
    @SerialName("close_uuid") val closeUuid: String? = null,
    @SerialName("register_id") val registerId: Long? = null,
)
