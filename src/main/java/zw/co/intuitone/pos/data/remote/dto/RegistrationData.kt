/*
 * Holds the registration payload of token, user, business and terminal request, parsed from JSON.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so deserialization succeeds when any key is missing.
 */
@Serializable
data class RegistrationData(

    val token: String? = null,
    val user: PosUserDto? = null,
    val business: BusinessRefDto? = null,

    @SerialName("terminal_request")
    val terminalRequest: TerminalRequestDto? = null
)
