/*
 * Decodes an Int through the shared long decoder, using 0 when it returns null, and encodes plain
 * ints.
 */
package app.network

import app.ui2.JsonPrimitiveDecoders
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LenientIntSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LenientInt", PrimitiveKind.INT)
    override fun serialize(encoder: Encoder, value: Int) = encoder.encodeInt(value)

    override fun deserialize(decoder: Decoder): Int {
        // toInt keeps only the low 32 bits, so 2147483648 decodes as -2147483648.
        val long = JsonPrimitiveDecoders.decodeLong(decoder)
        return long?.toInt() ?: 0
    }
}
