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
fun MutableScatterMap<Any?, Any?>.h(key: Any?): Int = CollectionInternals.findInsertIndex(this, key)
fun MutableScatterMap<Any?, Any?>.k(index: Int): Any? = CollectionInternals.removeValueAt(this, index)

// MutableObjectFloatMap members under their compiled names.
fun MutableObjectFloatMap<Any?>.a(key: Any?): Int = CollectionInternals.findKeyIndex(this, key)
val MutableObjectFloatMap<Any?>.c: FloatArray get() = CollectionInternals.values(this)
