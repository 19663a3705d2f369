/*
 * Pairs a required numeric id with an optional name, as used for each business location.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientLongSerializer
import app.network.LenientStringNullableSerializer
import kotlinx.serialization.Serializable

/**
 * A missing name key leaves null.
 */
@Serializable
data class BusinessRefDto(
    @Serializable(LenientLongSerializer::class)
    val id: Long,
    @Serializable(LenientStringNullableSerializer::class)
    val name: String? = null,
)
