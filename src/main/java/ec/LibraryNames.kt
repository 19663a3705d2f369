// Names the compiled build gave to kotlinx-serialization classes, pointed at the real classes.
package ec

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

/** The String serializer. */
object w_2 {
    @JvmField
    val a: KSerializer<String> = String.serializer()
}

/** StringSerializer: a = the serializer, b = its descriptor. */
object u1_2 {
    @JvmField
    val a: KSerializer<String> = String.serializer()

    @JvmField
    val b: SerialDescriptor = a.descriptor
}

/** The unsigned serializers' descriptors (UInt, ULong, UByte, UShort), as b. */
object b2_2 {
    @JvmField
    val b: SerialDescriptor = UInt.serializer().descriptor
}

object e2_2 {
    @JvmField
    val b: SerialDescriptor = ULong.serializer().descriptor
}

object y1_2 {
    @JvmField
    val b: SerialDescriptor = UByte.serializer().descriptor
}

object h2_2 {
    @JvmField
    val b: SerialDescriptor = UShort.serializer().descriptor
}

/** ArrayListSerializer; the compiled build's merged class took its kind (0 = list) as a second argument. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun <E> d_2(elementSerializer: KSerializer<E>, kind: Int): KSerializer<List<E>> = ListSerializer(elementSerializer)

/** LinkedHashMapSerializer; the compiled build's merged class took its kind (1 = map) as a third argument. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun <K, V> h0_2(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>, kind: Int): KSerializer<Map<K, V>> =
    MapSerializer(keySerializer, valueSerializer)

/** NullableSerializer */
@Suppress("FunctionName")
fun <T : Any> a1_2(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
