/*
 * Decodes a Double from loosely typed JSON primitives, defaulting to 0.0, and writes plain doubles
 * back.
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

/**
 * Accepts JSON numbers, booleans (1.0 / 0.0) and numeric strings; anything
 * else, including a missing or blank value, decodes as 0.0.
 */
object LenientDoubleSerializer : KSerializer<Double> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LenientDouble", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: Double) {
        encoder.encodeDouble(value)
    }

    override fun deserialize(decoder: Decoder): Double {
        // When the helper gives no primitive, the result is 0.0.
        val primitive = JsonPrimitiveDecoders.asJsonPrimitive(decoder) ?: return 0.0
        // doubleOrNull reads the primitive's text, so both 12.5 and "12.5" return 12.5 here.
        primitive.doubleOrNull?.let { return it }
        // Booleans map to 1.0 for true and 0.0 for false.
        primitive.booleanOrNull?.let { return if (it) 1.0 else 0.0 }
        // As a last try the text is trimmed before parsing. Empty or non-numeric text gives 0.0.
        return primitive.content
            .trim()
            .takeIf { it.isNotEmpty() }
            ?.toDoubleOrNull()
            ?: 0.0
    }
}
