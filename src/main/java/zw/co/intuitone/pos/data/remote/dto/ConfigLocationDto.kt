/*
 * Describes a configured location decoded from JSON. Every field is nullable and defaults to null,
 * so absent keys leave that field empty.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.network.LenientNullableLongSerializer
import app.network.LenientStringNullableSerializer

/**
 * The location_id key fills locationCode as a string, apart from the numeric id, and numeric
 * fields go through the lenient Long serializer.
 */
@Serializable
data class ConfigLocationDto(
    @Serializable(with = LenientNullableLongSerializer::class)
    val id: Long? = null,
    @Serializable(with = LenientStringNullableSerializer::class)
    val name: String? = null,
    @SerialName("location_id")
    @Serializable(with = LenientStringNullableSerializer::class)
    val locationCode: String? = null,
    @SerialName("invoice_scheme_id")
    @Serializable(with = LenientNullableLongSerializer::class)
    val invoiceSchemeId: Long? = null,
)
