/*
 * Runs a one-argument callback with two jobs chosen by `mode`. Mode 0 takes an Interval and writes
 * a key for each index where that interval overlaps start..end into both an IndexKeyMap and an
 * IndexedBuffer. Mode 1 takes a PlacementArea and places each non-null item aligned inside a
 * start-by-end area.
 */
package app.ui.content

import animation.AlignedContent
import collection.IndexedBuffer
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import lazy.IndexKeyMap
import measure.PlacedItem
import measure.PlacementArea
import unit.LayoutDir

/**
 * Only the two public constructors reach this one, and each fixes the mode; `start` and `end` hold
 * either an index range or a width and a height.
 */
class RangeLambda private constructor(
    @JvmField val mode: Int,
    @JvmField val start: Int,
    @JvmField val end: Int,
    @JvmField val target: Any?,
    @JvmField val source: Any?,
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    constructor(start: Int, end: Int, keyMap: IndexKeyMap, buffer: IndexedBuffer) :
        this(0, start, end, keyMap, buffer)

    constructor(items: Array<PlacedItem?>, aligned: AlignedContent, width: Int, height: Int) :
        this(1, width, height, items, aligned)

    override fun invoke(p0: Any?): Any? {
        when (mode) {
            0 -> {
                val iVar = p0 as Interval
                val key = iVar.value.key
                val startIndex = iVar.startIndex
                // Clamps to the overlap. Example: range 5..20 and an interval starting at 10 with
                // size 4 give indices 10..13, which the key function sees as 0..3.
                var currentIndex = Math.max(start, startIndex)
                val endIndex = Math.min(end, iVar.size + startIndex - 1)

                // An empty overlap writes nothing.
                if (currentIndex <= endIndex) {
                    do {
                        // Without a key function, DefaultKey of the absolute index is used.
                        val content =
                            key?.invoke(currentIndex - startIndex) ?: DefaultKey(currentIndex)
                        (target as IndexKeyMap).put(currentIndex, content)
                        // The buffer is indexed relative to its offset, so each written index must
                        // be at least buffer.offset and fall inside items.
                        val buffer = source as IndexedBuffer
                        (buffer.items as Array<Any?>)[currentIndex - buffer.offset] = content
                    } while (currentIndex++ != endIndex)
                    return Unit
                }

                return Unit
            }

            else -> {
                val t0Var = p0 as PlacementArea?
                val children = target as Array<PlacedItem?>
                val aligned = source as AlignedContent
                for (child in children) {
                    if (child == null) continue

                    // Sizes are packed as width in the high and height in the low 32 bits
                    val layoutResult =
                        aligned.content.alignment.align(
                            (child.width.toLong() shl 32) or (child.height.toLong() and 0xffffffffL),
                            (start.toLong() shl 32) or (end.toLong() and 0xffffffffL),
                            LayoutDir.Ltr,
                        )

                    // Example: a 100-by-50 item packs to (100 shl 32) or 50, and the mask keeps a
                    // negative low half from overwriting the high half. Alignment always uses
                    // left-to-right, and the result is split the same way, with its halves passed
                    // to place as the two coordinates.
                    val width = (layoutResult shr 32).toInt()
                    val height = (layoutResult and 0xffffffffL).toInt()
                    PlacementArea.place(t0Var, child, width, height)
                }
                return Unit
            }
        }
    }
}
