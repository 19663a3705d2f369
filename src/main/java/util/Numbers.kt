package util

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import java.math.BigDecimal

/** A decimal kept as text (a cached amount); text that is not a number reads as zero. */
fun String.toBigDecimalOrZero(): BigDecimal = trim().toBigDecimalOrNull() ?: BigDecimal.ZERO

/** An amount the back end sends as a JSON number or string; null, JSON null or anything else reads as zero. */
fun JsonElement?.jsonToBigDecimal(): BigDecimal =
    (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content?.toBigDecimalOrZero() ?: BigDecimal.ZERO
