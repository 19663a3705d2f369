/*
 * Holds the decoded shops and terminals a device may choose from, along with their business.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to empty lists, false or null, and SerialName maps the snake_case JSON keys.
 */
@Serializable
data class DeviceOptionsResponse(
    val success: Boolean = false,
    val business: BusinessRefDto? = null,
    val shops: List<ShopDto> = emptyList(),
    val terminals: List<TerminalOptionDto> = emptyList(),
    @SerialName("any_available") val anyAvailable: Boolean = false,
    @SerialName("initial_trial_terminal_uuid") val initialTrialTerminalUuid: String? = null,
    @SerialName("terminal_management_url") val terminalManagementUrl: String? = null,
)
