/*
 * Wraps a gateway response that may hold a payment, an error or a message; each is null when its
 * key is absent.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientStringNullableSerializer
import kotlinx.serialization.Serializable

@Serializable
data class GatewayPaymentEnvelope(
    val payment: GatewayPaymentDto? = null,
    @Serializable(with = LenientStringNullableSerializer::class) val error: String? = null,
    @Serializable(with = LenientStringNullableSerializer::class) val message: String? = null,
)
