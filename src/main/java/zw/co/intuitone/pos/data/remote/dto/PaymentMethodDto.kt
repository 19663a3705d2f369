/*
 * Holds one payment method decoded from the remote API with kotlinx.serialization. Each flag has a
 * default, which is used when the JSON omits that key.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.network.LenientBooleanSerializer
import app.network.LenientLongSerializer
import app.network.LenientStringSerializer

/**
 * Every property is decoded by a serializer from app.network rather than the built-in one. The
 * JSON keys double_confirmation and cash_drawer map to camelCase properties. An empty object gives
 * a null id, with enabled, settlement, split, inventory and invoice true and the other flags
 * false.
 */
@Serializable
data class PaymentMethodDto(
    @Serializable(with = LenientLongSerializer::class) val id: Long? = null,
    @Serializable(with = LenientStringSerializer::class) val key: String = "",
    @Serializable(with = LenientStringSerializer::class) val label: String = "",
    @Serializable(with = LenientBooleanSerializer::class) val enabled: Boolean = true,
    @Serializable(with = LenientBooleanSerializer::class) val credit: Boolean = false,
    @Serializable(with = LenientBooleanSerializer::class) val settlement: Boolean = true,
    @Serializable(with = LenientBooleanSerializer::class) val split: Boolean = true,
    @SerialName("double_confirmation") @Serializable(with = LenientBooleanSerializer::class) val doubleConfirmation: Boolean = false,
    @SerialName("cash_drawer") @Serializable(with = LenientBooleanSerializer::class) val cashDrawer: Boolean = false,
    @Serializable(with = LenientBooleanSerializer::class) val qr: Boolean = false,
    @Serializable(with = LenientBooleanSerializer::class) val inventory: Boolean = true,
    @Serializable(with = LenientBooleanSerializer::class) val invoice: Boolean = true,
)
