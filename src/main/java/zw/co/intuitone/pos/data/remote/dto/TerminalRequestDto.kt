/*
 * Carries terminal fields under snake_case JSON keys, with each property read and written through
 * the custom serializer from app.network named on it.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import app.network.LenientLongSerializer
import app.network.LenientNullableLongSerializer
import app.network.LenientStringNullableSerializer

/**
 * Every property has a default, unlike TerminalOptionDto, so an empty JSON object decodes to id 0
 * with all other fields null.
 */
@Serializable
data class TerminalRequestDto(
    @Serializable(LenientLongSerializer::class)
    val id: Long = 0L,
    @SerialName("terminal_uuid")
    @Serializable(LenientStringNullableSerializer::class)
    val terminalUuid: String? = null,
    @Serializable(LenientStringNullableSerializer::class)
    val name: String? = null,
    @SerialName("business_location_id")
    @Serializable(LenientNullableLongSerializer::class)
    val businessLocationId: Long? = null,
    @Serializable(LenientStringNullableSerializer::class)
    val status: String? = null,
)
