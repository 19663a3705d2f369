/*
 * Request body for starting a gateway payment, serialized with snake_case JSON keys for the
 * idempotency key and sale UUID.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GatewayInitiateRequest(
    @SerialName("idempotency_key") val idempotencyKey: String,
    @SerialName("sale_client_uuid") val saleClientUuid: String,
    val amount: String,
    val currency: String,
    val channel: String,
    val phone: String,
)
