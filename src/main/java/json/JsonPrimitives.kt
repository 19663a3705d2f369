package json

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/** Reads JSON primitives whatever their quoting. */
object JsonPrimitives {
    /** The value as a number (a numeric string counts), or null. */
    fun doubleValue(p: JsonPrimitive): Double? = if (p is JsonNull) null else p.content.toDoubleOrNull()

    /** The value as text, or null for JSON null. */
    fun text(p: JsonPrimitive): String? = if (p is JsonNull) null else p.content
}
