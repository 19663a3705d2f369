/*
 * Serializable body that selects a terminal for this device, pairing both UUIDs with a PEM public
 * key.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only platform has a default, so the other three fields must always be supplied.
 */
@Serializable
data class DeviceSelectRequest(
    @SerialName("terminal_uuid") val terminalUuid: String,
    @SerialName("device_uuid") val deviceUuid: String,
    val platform: String = "android",
    @SerialName("public_key_pem") val publicKeyPem: String,
)
