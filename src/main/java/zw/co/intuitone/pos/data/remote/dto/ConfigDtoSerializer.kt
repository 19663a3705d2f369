/*
 * Exposes ConfigDto as a KSerializer object whose descriptor, decoding and encoding all forward to
 * one b0_2 built around the generated ConfigDto serializer.
 */
package zw.co.intuitone.pos.data.remote.dto

import ec.b0_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ConfigDtoSerializer : KSerializer<ConfigDto> {
    val delegate = b0_2(ConfigDto.serializer(), 2)

    override val descriptor: SerialDescriptor
        get() = delegate.b as SerialDescriptor

    /**
     * The result is cast, so a delegate value that is not a ConfigDto throws ClassCastException.
     */
    override fun deserialize(decoder: Decoder): ConfigDto = delegate.deserialize(decoder) as ConfigDto

    override fun serialize(encoder: Encoder, value: ConfigDto) {
        delegate.serialize(encoder, value)
    }
}
