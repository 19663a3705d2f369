package app.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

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

        /** The string under [key] of [obj]; null when absent, not a string value or blank. */
        fun getNonBlankString(obj: JsonObject, key: String): String? =
            (obj[key] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
    }
}
