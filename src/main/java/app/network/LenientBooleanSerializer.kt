/*
 * Decodes a Boolean from whatever JSON primitive the server sends, and writes plain booleans back
 * out. Input that is not recognised decodes as false instead of failing.
 */
package app.network

import app.ui2.JsonPrimitiveDecoders
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/** Accepts JSON booleans, numbers, and common string forms such as "y"/"n". */
object LenientBooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LenientBoolean", PrimitiveKind.BOOLEAN)

    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeBoolean(value)
    }

    override fun deserialize(decoder: Decoder): Boolean {
        // When the helper gives no primitive, the result is false.
        val primitive = JsonPrimitiveDecoders.asJsonPrimitive(decoder) ?: return false
        primitive.booleanOrNull?.let { return it }
        // Numbers are tested before words: 2 and -1 are true, 0 is false. A quoted "1" also parses
        // here, because longOrNull reads the primitive's text.
        primitive.longOrNull?.let { return it != 0L }
        primitive.doubleOrNull?.let { return it != 0.0 }
        // Matching ignores case and surrounding spaces, so " Yes " is true. Unknown text such as
        // "maybe" maps to null and then to false.
        return when (primitive.content.trim().lowercase()) {
            "1", "true", "yes", "y", "on" -> true
            "0", "false", "no", "n", "off", "" -> false
            else -> null
        } ?: false
    }
}
