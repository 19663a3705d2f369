/*
 * Holds one terminal record decoded from JSON, with each field read through its own serializer. id
 * is the only field without a default, so its key must be present; any other missing key takes its
 * declared default.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientLongSerializer
import app.network.LenientNullableLongSerializer
import app.network.LenientStringNullableSerializer
import app.network.LenientStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * platform and status have no SerialName, so their JSON keys are the property names; a missing
 * business_location_id leaves businessLocationId null.
 */
@Serializable
data class TerminalDto(
    @SerialName("id") @Serializable(with = LenientLongSerializer::class)
    val id: Long,
    @SerialName("terminal_uuid") @Serializable(with = LenientStringSerializer::class)
    val terminalUuid: String = "",
    @SerialName("name") @Serializable(with = LenientStringNullableSerializer::class)
    val name: String? = null,
    @SerialName("business_location_id") @Serializable(with = LenientNullableLongSerializer::class)
    val businessLocationId: Long? = null,
    @Serializable(with = LenientStringNullableSerializer::class)
    val platform: String? = null,
    @Serializable(with = LenientStringNullableSerializer::class)
    val status: String? = null,
)
