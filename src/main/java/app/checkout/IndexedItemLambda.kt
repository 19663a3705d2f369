package app.checkout

import kotlin.jvm.internal.Lambda

/** Maps an index to [mapper] applied to the item at that index. */
class IndexedItemLambda(
    val items: List<Any?>,
    val kind: Int,
    val mapper: Function1<Any?, Any?>
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // An index outside the list range throws IndexOutOfBoundsException.
        val index = (p1 as Number).toInt()
        return mapper(items[index])
    }
}
