/*
 * Presents an enum's entries array as a read-only, serializable list that treats each constant's
 * ordinal as its index, so contains and indexOf take one array read and an identity check instead
 * of a scan.
 */
package enums

import kotlin.enums.EnumEntries
import java.io.Serializable

class EnumEntriesList<E : Enum<E>>(val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override operator fun contains(element: E): Boolean {
        val ordinal = element.ordinal
        return ordinal >= 0 && ordinal < entries.size && entries[ordinal] === element
    }

    override operator fun get(index: Int): E {
        // Throws IndexOutOfBoundsException if index is outside the entry range.
        val size = entries.size
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        // An element matches only if its ordinal falls in range and that slot holds the same
        // instance; otherwise -1.
        return if (ordinal >= 0 && ordinal < entries.size && entries[ordinal] === element) ordinal else -1
    }

    /**
     * Each ordinal maps to one slot, so first and last index coincide.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)
}
