/*
 * Holds a sync reply decoded by kotlinx.serialization; defaults make missing keys decode as false,
 * empty or null.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The JSON key server_time maps to serverTime, and deltas stays an untyped JsonObject.
 */
@Serializable
data class SyncResponse(
    val success: Boolean = false,
    val results: List<SyncResultDto> = emptyList(),
    val deltas: JsonObject? = null,
    @SerialName("server_time") val serverTime: String? = null
)
