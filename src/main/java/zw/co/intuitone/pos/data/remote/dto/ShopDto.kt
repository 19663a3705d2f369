/*
 * Describes a shop decoded from JSON, with each field read through a lenient serializer from
 * app.network instead of the default one.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.network.LenientLongSerializer
import app.network.LenientStringNullableSerializer
import app.network.LenientStringSerializer

/**
 * Only id has no default, so a payload without it fails to decode. A missing name becomes an empty
 * string, and a missing location_id, city or country becomes null.
 */
@Serializable
data class ShopDto(
    @Serializable(with = LenientLongSerializer::class)
    val id: Long,
    @Serializable(with = LenientStringSerializer::class)
    val name: String = "",
    @SerialName("location_id")
    @Serializable(with = LenientStringNullableSerializer::class)
    val locationId: String? = null,
    @Serializable(with = LenientStringNullableSerializer::class)
    val city: String? = null,
    @Serializable(with = LenientStringNullableSerializer::class)
    val country: String? = null
)
