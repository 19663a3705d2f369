/*
 * A base kotlinx.serialization decoder that acts as both Decoder and CompositeDecoder, so one
 * object reads a whole structure as a single run of values. Every element-level call ignores the
 * descriptor and index and forwards to the matching single-value decode method, and beginStructure
 * and decodeInline hand back the same instance. Subclasses must supply byte, short, int and long
 * reads; booleans, floats, doubles, chars, strings and enums throw a SerializationException unless
 * a subclass overrides them.
 */
package app.ui2

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

@OptIn(ExperimentalSerializationApi::class)
public abstract class AbstractDecoder : Decoder, CompositeDecoder {
    /**
     * The index and previousValue are not used: the value is simply whatever the deserializer
     * reads next from this decoder.
     */
    public override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    public override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean =
        decodeBoolean()

    public override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte =
        decodeByte()

    public override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short =
        decodeShort()

    public override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int =
        decodeInt()

    public override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long =
        decodeLong()

    public override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float =
        decodeFloat()

    public override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double =
        decodeDouble()

    public override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char =
        decodeChar()

    public override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String =
        decodeString()

    public override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? {
        // When the target descriptor is itself nullable, the deserializer handles null on its own,
        // and decodeNotNullMark is not consulted at all.
        val isNullable =  deserializer.descriptor.isNullable
        // Because decodeNotNullMark returns true here, this always decodes a value unless a
        // subclass overrides the mark check.
        return if(!isNullable && !decodeNotNullMark()) {
            null
        } else {
            decodeSerializableValue(deserializer)
        }
    }

    /**
     * The element's descriptor is resolved, but since decodeInline returns this, the inline value
     * is read from the same position.
     */
    public override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    public override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    /**
     * Always reports a value present, so nulls only come through if a subclass overrides this.
     */
    public override fun decodeNotNullMark(): Boolean = true

    /**
     * Returning Nothing lets this stand as the body of any typed decode method; being open lets a
     * subclass choose a different error.
     */
    public open fun throwUnsupported(): Nothing {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    /**
     * No nested decoder or state is created, so nested structures continue reading from the same
     * stream.
     */
    public override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    public override fun endStructure(descriptor: SerialDescriptor) {}

    public override fun decodeBoolean(): Boolean = throwUnsupported()
    public abstract override fun decodeByte(): Byte
    public abstract override fun decodeShort(): Short
    public abstract override fun decodeInt(): Int
    public abstract override fun decodeLong(): Long
    public override fun decodeFloat(): Float = throwUnsupported()
    public override fun decodeDouble(): Double = throwUnsupported()
    public override fun decodeChar(): Char = throwUnsupported()
    public override fun decodeString(): String = throwUnsupported()
    public override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = throwUnsupported()

    public companion object {
        @JvmStatic
        public fun resetState(state: w0.j_2) {
            state.a.value = w0.g_2.a
        }
    }
}
