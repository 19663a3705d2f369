/*
 * Supplies a square Size whose two sides both equal the display's longer pixel edge. For example,
 * a 1080 by 2400 screen yields 2400 by 2400. Two providers compare equal when their contexts are
 * equal.
 */
package display

import android.content.Context
import coil3.size.Dimension

class DisplaySizeProvider(val context: Context) : SizeProvider {
    override suspend fun provide(): Size {
        // The metrics are read on every call, so the result tracks the context's current
        // resources.
        val displayMetrics = context.resources.displayMetrics
        val maxWidth = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val dimension = Dimension.Pixels(maxWidth)
        return Size(width = dimension, height = dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplaySizeProvider && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
