/*
 * Serializes Map<String, String> by forwarding every KSerializer member to one b0_2 built from
 * w_2.a, and casting the results back to the map type.
 */
package zw.co.intuitone.pos.data.remote.dto

import ec.b0_2
import ec.w_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StringMapSerializer : KSerializer<Map<String, String>> {
    val delegate: b0_2

    /**
     * Runs on first access to the object, so delegate is assigned before any member below reads
     * it.
     */
    init {
        String.serializer()
        delegate = b0_2(w_2.a, 1)
    }

    override val descriptor: SerialDescriptor
        get() = delegate.c as SerialDescriptor

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Map<String, String> =
        delegate.deserialize(decoder) as Map<String, String>

    override fun serialize(encoder: Encoder, value: Map<String, String>) {
        delegate.serialize(encoder, value)
    }
}
