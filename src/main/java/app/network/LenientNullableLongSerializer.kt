/*
 * Uses the same decoding as the Long variant but keeps the helper's null instead of turning it
 * into 0. This lets callers tell an absent value from zero.
 */
package app.network

import app.ui2.JsonPrimitiveDecoders
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LenientNullableLongSerializer : KSerializer<Long?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LenientLongNullable", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Long?) {
        // Null is written as JSON null, and any other value as a plain number.
        if (value == null) encoder.encodeNull() else encoder.encodeLong(value)
    }

    /**
     * Whatever the helper returns is passed through unchanged, null included.
     */
    override fun deserialize(decoder: Decoder): Long? = JsonPrimitiveDecoders.decodeLong(decoder)
}
