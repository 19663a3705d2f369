/*
 * Carries the contact, transaction and sale total for a loyalty earn call; SerialName maps three
 * properties to snake_case JSON keys.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyEarnRequest(
    @SerialName("contact_id") val contactId: Long,
    @SerialName("transaction_id") val transactionId: Long,
    @SerialName("sale_total") val saleTotal: Double,
    val notes: String? = null,
)
