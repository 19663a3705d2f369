package ec

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Reads a JSON object that the back end sends as an empty array when it has nothing in it (PHP's
 * empty array): mode 1 reads a map of String keys to [element] values, mode 2 the object [element]
 * describes. Writing goes through the same serializer unchanged.
 */
@Suppress("UNCHECKED_CAST")
class b0_2(element: KSerializer<*>, mode: Int) : JsonTransformingSerializer<Any>(
    (if (mode == 1) MapSerializer(String.serializer(), element) else element) as KSerializer<Any>,
) {
    /** Descriptor of the object (mode 2). */
    val b: SerialDescriptor get() = descriptor

    /** Descriptor of the map (mode 1). */
    val c: SerialDescriptor get() = descriptor

    override fun transformDeserialize(element: JsonElement): JsonElement =
        if (element is JsonArray && element.isEmpty()) JsonObject(emptyMap()) else element
}
