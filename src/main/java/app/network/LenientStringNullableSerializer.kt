/*
 * Reads a JSON primitive leniently as a nullable string, and writes a value back either as a plain
 * string or as JSON null.
 */
package app.network

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.ui2.JsonPrimitiveDecoders
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.contentOrNull

object LenientStringNullableSerializer : KSerializer<String?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LenientStringNullable", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: String?) {
        if (value == null) encoder.encodeNull() else encoder.encodeString(value)
    }

    /**
     * When asJsonPrimitive returns null, or the primitive is JSON null, the result is null; any
     * other primitive yields its text, so the number 42 decodes to "42".
     */
    override fun deserialize(decoder: Decoder): String? = JsonPrimitiveDecoders.asJsonPrimitive(decoder)?.contentOrNull
}
