/*
 * Serializes a Map<String, ShiftCreditSettlement> by forwarding each call to one b0_2 built around
 * the generated ShiftCreditSettlement serializer, then casting its untyped results back to the map
 * type.
 */
package zw.co.intuitone.pos.data.remote.dto

import ec.b0_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ShiftCreditSettlementMapSerializer : KSerializer<Map<String, ShiftCreditSettlement>> {
    val delegate = b0_2(ShiftCreditSettlement.serializer(), 1)

    /**
     * Reads the delegate's c field rather than b, which the single-object serializers read; the
     * field is read and cast again on every access.
     */
    override val descriptor: SerialDescriptor
        get() = delegate.c as SerialDescriptor

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Map<String, ShiftCreditSettlement> =
        delegate.deserialize(decoder) as Map<String, ShiftCreditSettlement>

    override fun serialize(encoder: Encoder, value: Map<String, ShiftCreditSettlement>) {
        delegate.serialize(encoder, value)
    }
}
