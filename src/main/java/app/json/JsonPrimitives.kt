package app.json

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/** The value of a JSON true/false, or null for anything else (quoted text included). */
fun JsonPrimitive.asBooleanOrNull(): Boolean? = if (isString) null else booleanOrNull

/** The value of a JSON number, or null for anything else (quoted text included). */
fun JsonPrimitive.asNumberOrNull(): Number? = if (isString) null else longOrNull ?: doubleOrNull
