/*
 * Holds a business's id, optional name and its locations as decoded from JSON.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientLongSerializer
import app.network.LenientStringNullableSerializer
import kotlinx.serialization.Serializable

/**
 * id is required; a missing locations key gives an empty list rather than null.
 */
@Serializable
data class BusinessConfigDto(
    @Serializable(LenientLongSerializer::class)
    val id: Long,
    @Serializable(LenientStringNullableSerializer::class)
    val name: String? = null,
    val locations: List<BusinessRefDto> = emptyList(),
)
