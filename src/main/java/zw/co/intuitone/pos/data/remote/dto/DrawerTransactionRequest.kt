/*
 * Describes the JSON body for a cash drawer movement, with each key fixed by its SerialName.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only amount and movement must be given; the other three fields default to null.
 */
@Serializable
data class DrawerTransactionRequest(
    @SerialName("amount") val amount: Double,
    @SerialName("movement") val movement: String,
    @SerialName("reason") val reason: String? = null,
    @SerialName("note") val note: String? = null,
    @SerialName("client_uuid") val clientUuid: String? = null
)
