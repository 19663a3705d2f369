// Names the compiled build gave to kotlinx-serialization JSON helpers, pointed at the real ones.
package fc

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object JsonValues {
    /** JsonElementKt.getJsonObject: the element as an object; throws when it is none. */
    fun toJsonObject(element: JsonElement): JsonObject = element.jsonObject
}

/** The compiled constructor call (mask, marker) of an empty JsonObjectBuilder (see json.PayloadBuilder). */
fun JsonBodyBuilder(mask: Int, marker: Boolean): kotlinx.serialization.json.JsonObjectBuilder = json.PayloadBuilder(mask, marker)
