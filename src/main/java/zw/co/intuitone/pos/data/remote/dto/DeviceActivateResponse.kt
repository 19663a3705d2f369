/*
 * Holds a decoded device activation reply: terminal, device UUID, business config, server time, or
 * error text.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode as false or null.
 */
@Serializable
data class DeviceActivateResponse(
    val success: Boolean = false,
    val terminal: TerminalDto? = null,
    @SerialName("device_uuid") val deviceUuid: String? = null,
    val business: BusinessConfigDto? = null,
    @SerialName("server_time") val serverTime: String? = null,
    val error: String? = null,
    val message: String? = null,
)
