/*
 * Decodes a Long with the same shared helper as the other lenient number serializers, and encodes
 * plain longs.
 */
package app.network

import app.ui2.JsonPrimitiveDecoders
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LenientLongSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LenientLong", PrimitiveKind.LONG)
    override fun serialize(encoder: Encoder, value: Long) = encoder.encodeLong(value)

    override fun deserialize(decoder: Decoder): Long {
        // A null from the helper and a real 0 both come out as 0L, so callers cannot tell them
        // apart.
        return JsonPrimitiveDecoders.decodeLong(decoder) ?: 0L
    }
}
