/*
 * Builds the JSON body sent to redeem a contact's loyalty points.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contact and points must be given; the transaction id and notes default to null.
 */
@Serializable
data class LoyaltyRedeemRequest(
    @SerialName("contact_id") val contactId: Long,
    val points: Int,
    @SerialName("transaction_id") val transactionId: Long? = null,
    val notes: String? = null,
)
