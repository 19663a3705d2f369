/*
 * Holds one tax rate decoded from JSON, with each field read through its own serializer; id has no
 * default, so its key must be present.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientIntSerializer
import app.network.LenientLongSerializer
import app.network.LenientStringNullableSerializer
import app.network.LenientStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * amount has no SerialName, so its JSON key is the property name itself; isTaxGroup is kept as an
 * Int flag, defaulting to 0.
 */
@Serializable
data class TaxRateDto(
    @SerialName("id") @Serializable(with = LenientLongSerializer::class)
    val id: Long,
    @SerialName("name") @Serializable(with = LenientStringSerializer::class)
    val name: String = "",
    @Serializable(with = LenientStringNullableSerializer::class)
    val amount: String? = null,
    @SerialName("is_tax_group") @Serializable(with = LenientIntSerializer::class)
    val isTaxGroup: Int = 0,
)
