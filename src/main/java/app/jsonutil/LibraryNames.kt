// Name the compiled build gave to kotlinx-serialization's JsonElementKt, pointed at the real function.
package app.jsonutil

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

object JsonValues {
    /** JsonElementKt.getContentOrNull: the primitive's content, null for JsonNull. */
    fun stringOrNull(primitive: JsonPrimitive): String? = primitive.contentOrNull
}
