/*
 * Lenient readers for JSON elements that return null, 0.0 or an empty list instead of throwing
 * when the element has the wrong shape, plus a random UUID string generator.
 */
package app.sync

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import java.util.UUID

object JsonHelpers {
    fun JsonElement.asObjectList(): List<JsonObject> =
        (this as? JsonArray)
            ?.mapNotNull { it as? JsonObject }
            ?: emptyList()

    fun JsonElement.asString(): String? =
        (this as? JsonPrimitive)?.contentOrNull

    fun JsonElement.asDouble(): Double =
        (this as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull() ?: 0.0

    /**
     * Parses through Double, so "12.9" yields 12 and non-numeric text yields null.
     */
    fun JsonElement.asLong(): Long? =
        (this as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull()?.toLong()

    fun generateClientUuid(): String =
        UUID.randomUUID().toString()
}
