package app.network

import app.descriptors.PrimitiveDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.ui2.JsonPrimitiveDecoders
import app.ui2.SnapshotRepository
import variants.ValueTypeB

object LenientStringNullableSerializer : KSerializer<String?> {
    override val descriptor: PrimitiveDescriptor = SnapshotRepository.createDescriptor("LenientStringNullable", ValueTypeB.NINE)

    override fun serialize(encoder: Encoder, value: String?) {
        if (value == null) encoder.e() else encoder.encodeString(value)
    }

    /**
     * A decoder that yields no primitive gives null here instead of failing; the non-null variant
     * returns an empty string instead.
     */
    override fun deserialize(decoder: Decoder): String? = JsonPrimitiveDecoders.asJsonPrimitive(decoder)?.a()
}
