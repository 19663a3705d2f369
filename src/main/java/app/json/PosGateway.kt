package app.json

import kotlinx.serialization.json.Json

data class PosGateway(
    val provider: String,
    val currency: String,
    val label: String,
    val paymentMethod: String,
    val channels: List<String>,
    val environment: String?,
) {
    companion object {
        /**
         * Shared parser that ignores JSON fields not declared in the target class.
         */
        val json = Json { ignoreUnknownKeys = true }

        // mobile money channel keys
        val MobileMoneyChannels = listOf("ecocash", "onemoney")
    }
}
