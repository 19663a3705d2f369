/*
 * Reads any JSON primitive as a non-null string and writes strings back unchanged; unlike the
 * nullable variant, it never yields null.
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

object LenientStringSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LenientString", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }

    /**
     * Both a null from asJsonPrimitive and a JSON null become the empty string, while true decodes
     * to "true".
     */
    override fun deserialize(decoder: Decoder): String =
        JsonPrimitiveDecoders.asJsonPrimitive(decoder)?.contentOrNull.orEmpty()
}
