package serialization

import ec.a1_2
import ec.d_2
import ec.h0_2
import ec.u1_2
import kotlinx.serialization.KSerializer

/**
 * Returns a [KSerializer] for [List] of elements of type [E].
 */
fun <E : Any> listSerializer(elementSerializer: KSerializer<E>) =
    d_2(elementSerializer, 0)

/**
 * Returns a [KSerializer] for [Map] of entries with keys of type [K] and values of type [V].
 */
fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>) =
    h0_2(keySerializer, valueSerializer, 1)

/**
 * Returns the [KSerializer] for [T]? of elements of type [T].
 * A serializer whose descriptor is already nullable is returned as is.
 */
fun <T : Any> nullableSerializer(serializer: KSerializer<T>) =
    if (serializer.descriptor.isNullable) serializer else a1_2(serializer)

/**
 * Touches the serializer for [String] so that it is loaded.
 */
@Suppress("unused", "UNUSED_EXPRESSION")
fun String.Companion.`initStringSerializer`() {
    // The value is read only to load u1_2 and is then discarded.
    u1_2
}
