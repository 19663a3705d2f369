// Names the compiled build gave to kotlinx-serialization's JsonObjectBuilder (its constructor and
// build), pointed at the real class.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package json

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder

/** A JSON object payload being built for an outbox row; the arguments are the compiled build's defaults and unused. */
fun PayloadBuilder(unusedSize: Int, unusedFlag: Boolean): JsonObjectBuilder = JsonObjectBuilder()

/** The finished payload. */
fun JsonObjectBuilder.build(): JsonObject = build()
