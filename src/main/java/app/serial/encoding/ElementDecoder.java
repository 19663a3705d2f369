/*
 * Declares element-by-element decoding of a structure described by a SerialDescriptor, using
 * kotlinx.serialization types. Each typed decode method takes the descriptor and an element index
 * and returns that element's value. decodeElementIndex yields an index rather than a value, and
 * endStructure takes only the descriptor. getSerializersModule exposes the module that
 * implementations work with.
 */
package app.serial.encoding;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.modules.SerializersModule;

public interface ElementDecoder {
    /**
     * The primitive readers, from char through int, share one shape: descriptor and element index
     * in, one typed value out.
     */
    char decodeCharElement(SerialDescriptor descriptor, int index);
    short decodeShortElement(SerialDescriptor descriptor, int index);
    void endStructure(SerialDescriptor descriptor);
    boolean decodeBooleanElement(SerialDescriptor descriptor, int index);
    byte decodeByteElement(SerialDescriptor descriptor, int index);
    String decodeStringElement(SerialDescriptor descriptor, int index);
    /**
     * Exposes the SerializersModule the implementation uses.
     */
    SerializersModule getSerializersModule();
    float decodeFloatElement(SerialDescriptor descriptor, int index);
    /**
     * Takes the DeserializationStrategy that decodes the element, plus the element's previous
     * value. decodeNullableSerializableElement has the same parameters.
     */
    Object decodeSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy deserializationStrategy, Object previousValue);
    /**
     * Returns a Decoder rather than a value, so the element at this index is read through the
     * ordinary Decoder methods.
     */
    Decoder decodeInlineElement(SerialDescriptor descriptor, int index);
    /**
     * One of only two methods with no index parameter; it returns an int index instead of reading
     * an element.
     */
    int decodeElementIndex(SerialDescriptor descriptor);
    long decodeLongElement(SerialDescriptor descriptor, int index);
    double decodeDoubleElement(SerialDescriptor descriptor, int index);
    int decodeIntElement(SerialDescriptor descriptor, int index);
    Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy deserializationStrategy, Object previousValue);
}
