/*
 * Request body for settling a contact's credit balance with an amount and payment method.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * transactionIds and note default to null; invoice ids are sent as strings, while contactId is
 * numeric.
 */
@Serializable
data class CreditSettleRequest(
    @SerialName("client_uuid") val clientUuid: String,
    @SerialName("contact_id") val contactId: Long,
    val amount: Double,
    @SerialName("payment_method") val paymentMethod: String,
    // Optional specific invoices to settle
    @SerialName("transaction_ids") val transactionIds: List<String>? = null,
    val note: String? = null
)
