// Names the compiled build gave to kotlinx-serialization's JsonObjectBuilder (its constructor and
// build), pointed at the real class.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package json

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder

/** The compiled constructor call (mask, marker) of an empty builder. */
@Suppress("UNUSED_PARAMETER")
fun PayloadBuilder(mask: Int, marker: Boolean): JsonObjectBuilder = JsonObjectBuilder()

fun JsonObjectBuilder.build(): JsonObject = finish(this)

/** The builder's own build, public in its bytecode though Kotlin sees it internal. */
private fun finish(builder: JsonObjectBuilder): JsonObject = JsonObjectBuilder::class.java.getMethod("build").invoke(builder) as JsonObject
