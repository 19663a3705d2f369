package app.network

import app.descriptors.PrimitiveDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.ui2.JsonPrimitiveDecoders
import app.ui2.SnapshotRepository
import variants.ValueTypeB

object LenientStringSerializer : KSerializer<String> {
    override val descriptor: PrimitiveDescriptor = SnapshotRepository.createDescriptor("LenientString", ValueTypeB.NINE)

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }

    /**
     * A missing primitive or null content collapses to an empty string, so callers of this
     * serializer never receive null.
     */
    override fun deserialize(decoder: Decoder): String =
        JsonPrimitiveDecoders.asJsonPrimitive(decoder)?.a().orEmpty()
}
