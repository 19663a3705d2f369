package app.ui2

import java.math.BigDecimal
import kotlinx.serialization.json.JsonElement

/** The element's text when it is a non-null primitive (see [primitiveContent]). */
fun JsonElement?.getString(): String? = primitiveContent(this)

/** The element as a decimal, zero when missing or not a number (see [decimalOrZero]). */
fun JsonElement?.getBigDecimal(): BigDecimal = decimalOrZero(this)
