/*
 * Maps one terminal entry of a JSON payload into Kotlin, renaming its snake_case keys through
 * SerialName and reading every property through the custom serializer from app.network named on
 * it.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import app.network.LenientBooleanSerializer
import app.network.LenientLongSerializer
import app.network.LenientNullableLongSerializer
import app.network.LenientStringNullableSerializer
import app.network.LenientStringSerializer

/**
 * Only id lacks a default, so a payload without it fails to decode; any other missing key falls
 * back to its default, giving an empty terminalUuid, null text and location fields, and false for
 * available and inUse.
 */
@Serializable
data class TerminalOptionDto(
    @Serializable(LenientLongSerializer::class)
    val id: Long,
    @SerialName("terminal_uuid")
    @Serializable(LenientStringSerializer::class)
    val terminalUuid: String = "",
    @Serializable(LenientStringNullableSerializer::class)
    val name: String? = null,
    @SerialName("business_location_id")
    @Serializable(LenientNullableLongSerializer::class)
    val businessLocationId: Long? = null,
    @Serializable(LenientStringNullableSerializer::class)
    val platform: String? = null,
    @Serializable(LenientStringNullableSerializer::class)
    val status: String? = null,
    @Serializable(LenientBooleanSerializer::class)
    val available: Boolean = false,
    @SerialName("unavailable_reason")
    @Serializable(LenientStringNullableSerializer::class)
    val unavailableReason: String? = null,
    @SerialName("in_use")
    @Serializable(LenientBooleanSerializer::class)
    val inUse: Boolean = false,
)
