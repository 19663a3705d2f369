// Names the compiled build gave to androidx.collection classes, pointed at the real classes.
@file:Suppress("ClassName", "unused")

package r0

import androidx.collection.MutableObjectFloatMap
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet

typealias m0_2 = MutableScatterMap<Any?, Any?>
typealias n0_2 = MutableScatterSet<Any?>
typealias g0_2 = MutableObjectFloatMap<Any?>

/** ScatterMapKt: a = EmptyGroup */
object a1_2 {
    @JvmField
    val a: LongArray = CollectionInternals.emptyGroup()
}

// MutableScatterMap members under their compiled names.
val MutableScatterMap<Any?, Any?>.a: LongArray get() = CollectionInternals.metadata(this)
val MutableScatterMap<Any?, Any?>.b: Array<Any?> get() = CollectionInternals.keys(this)
val MutableScatterMap<Any?, Any?>.c: Array<Any?> get() = CollectionInternals.values(this)
fun MutableScatterMap<Any?, Any?>.d(key: Any?): Any? = get(key)
fun MutableScatterMap<Any?, Any?>.h(key: Any?): Int = CollectionInternals.findInsertIndex(this, key)
fun MutableScatterMap<Any?, Any?>.j(key: Any?): Any? = remove(key)
fun MutableScatterMap<Any?, Any?>.k(index: Int): Any? = CollectionInternals.removeValueAt(this, index)

// MutableScatterSet members under their compiled names.
fun MutableScatterSet<Any?>.b(): Boolean = isEmpty()
fun MutableScatterSet<Any?>.d(element: Any?): Boolean = add(element)
fun MutableScatterSet<Any?>.l(element: Any?): Boolean = remove(element)

// MutableObjectFloatMap members under their compiled names.
fun MutableObjectFloatMap<Any?>.a(key: Any?): Int = CollectionInternals.findKeyIndex(this, key)
val MutableObjectFloatMap<Any?>.c: FloatArray get() = CollectionInternals.values(this)
fun MutableObjectFloatMap<Any?>.e(key: Any?, value: Float) = set(key, value)
