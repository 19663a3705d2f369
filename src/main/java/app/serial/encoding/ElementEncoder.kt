/*
 * Declares the per-element write calls of a composite kotlinx.serialization encoder: one per
 * primitive kind, plus inline, serializable and nullable serializable elements, a collection size
 * and endStructure. Every element call takes the structure's descriptor and the element's index
 * within it. Since shouldEncodeElement defaults to true, implementers encode every element unless
 * they override it.
 */
package app.serial.encoding

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

/**
 * Streaming encoder supertype for composite serialization elements.
 */
interface ElementEncoder {
    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)
    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)
    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)
    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)
    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)
    fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder

    fun shouldEncodeElement(descriptor: SerialDescriptor): Boolean = true

    fun encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<Any>,
        value: Any,
    )

    /**
     * Unlike the element calls, this one takes the value first and the descriptor last.
     */
    fun encodeCollectionSize(value: Int, index: Int, descriptor: SerialDescriptor)
    /**
     * Unlike encodeSerializableElement, this accepts a null value.
     */
    fun encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<Any>,
        value: Any?,
    )

    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)
    fun endStructure(descriptor: SerialDescriptor)
    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)
    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)
}
