package json

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull

/** Readers of single JSON values. */
object JsonPrimitives {
    /** The value as a number, or null when it does not parse as one. */
    fun doubleValue(value: JsonPrimitive): Double? = value.doubleOrNull

    /** The value's text, or null for JSON null. */
    fun text(value: JsonPrimitive): String? = value.contentOrNull
}
