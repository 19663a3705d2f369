package app.ui3

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

/** Readers of report figures in the back end's JSON. */
object JsonValues {
    /** The number under [key], or null when it is missing or not a number. */
    fun number(obj: JsonObject, key: String): Double? = (obj[key] as? JsonPrimitive)?.doubleOrNull

    /** An amount with grouping and two decimals, e.g. 1234.5 gives "1,234.50" in an English locale. */
    fun formatAmount(value: Double?): String = "%,.2f".format(value ?: 0.0)
}
