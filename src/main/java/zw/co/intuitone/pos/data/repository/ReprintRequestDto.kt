/*
 * Request body naming a transaction, a reason, an approver and a client UUID, all of them
 * optional.
 */
package zw.co.intuitone.pos.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let callers set any subset of fields, and three properties map to snake_case keys.
 */
@Serializable
data class ReprintRequestDto(
    @SerialName("transaction_id") val transactionId: Long? = null,
    val reason: String? = null,
    @SerialName("approver_id") val approverId: Long? = null,
    @SerialName("client_uuid") val clientUuid: String? = null,
)
