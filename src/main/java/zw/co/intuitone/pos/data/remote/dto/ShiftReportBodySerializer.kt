/*
 * Exposes ShiftReportBody as a KSerializer object built the same way as ConfigDtoSerializer: one
 * b0_2 around the generated serializer with argument 2, the descriptor taken from its b field, and
 * both directions forwarded.
 */
package zw.co.intuitone.pos.data.remote.dto

import ec.b0_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ShiftReportBodySerializer : KSerializer<ShiftReportBody> {
    val delegate = b0_2(ShiftReportBody.serializer(), 2)

    override val descriptor: SerialDescriptor
        get() = delegate.b as SerialDescriptor

    /**
     * Throws ClassCastException if the delegate returns any type other than ShiftReportBody.
     */
    override fun deserialize(decoder: Decoder): ShiftReportBody = delegate.deserialize(decoder) as ShiftReportBody

    override fun serialize(encoder: Encoder, value: ShiftReportBody) {
        delegate.serialize(encoder, value)
    }
}
