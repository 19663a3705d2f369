package app.ui3

import components.formatNumber
import app.ui2.primitiveContent
import kotlinx.serialization.json.JsonObject

/** Reads values out of the loosely typed JSON of report and order answers. */
object JsonValues {
    /** The number under [key], also when it comes as a numeric string; null when absent or not a number. */
    fun number(obj: JsonObject, key: String): Double? = primitiveContent(obj[key])?.toDoubleOrNull()

    /** An amount with two decimals and grouping, e.g. 1234.5 as "1,234.50". */
    fun formatAmount(value: Double?): String = formatNumber(value)

}
