// Calls the compiled build outlined from kotlinx.serialization's JSON builders
// (kotlinx.serialization.json.JsonElementBuildersKt.put), pointed at the real functions.
package app.ui2

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/** put(key, String?) */
fun JsonObjectBuilder.putString(key: String, value: String?): JsonElement? = put(key, value)

/** put(key, Number?) */
fun JsonObjectBuilder.putNumber(key: String, value: Number?): JsonElement? = put(key, value)

/** put(key, Long) */
fun JsonObjectBuilder.putLong(key: String, value: Long): JsonElement? = put(key, value)
