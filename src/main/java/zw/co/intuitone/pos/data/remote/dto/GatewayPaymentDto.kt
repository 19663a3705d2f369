/*
 * Holds one gateway payment record decoded from JSON, mapping the provider_reference and
 * failure_reason keys to camelCase properties. Each property goes through a custom serializer from
 * app.network. Every property has a default, so a key missing from the input takes that default
 * instead of failing decoding.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientBooleanSerializer
import app.network.LenientStringNullableSerializer
import app.network.LenientStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The amount is kept as text, with "0" as its default; the nullable properties default to null and
 * consumed to false.
 */
@Serializable
data class GatewayPaymentDto(
    @Serializable(with = LenientStringSerializer::class) val reference: String = "",
    @Serializable(with = LenientStringSerializer::class) val status: String = "",
    @Serializable(with = LenientStringSerializer::class) val amount: String = "0",
    @Serializable(with = LenientStringSerializer::class) val currency: String = "",
    @Serializable(with = LenientStringNullableSerializer::class) val channel: String? = null,
    @SerialName("provider_reference") @Serializable(with = LenientStringNullableSerializer::class) val providerReference: String? = null,
    @Serializable(with = LenientStringNullableSerializer::class) val instructions: String? = null,
    @SerialName("failure_reason") @Serializable(with = LenientStringNullableSerializer::class) val failureReason: String? = null,
    @Serializable(with = LenientBooleanSerializer::class) val consumed: Boolean = false,
)
