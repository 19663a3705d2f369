// Names the compiled build gave to coil3's size classes (coil3.size), pointed at the real classes.
package display

import coil3.size.Dimension

/** Dimension.Undefined, the side of Size.DEFAULT (coil's Size.ORIGINAL). */
object CornerDefaults {
    @JvmField
    val DEFAULT: Dimension = Dimension.Undefined

    @JvmField
    val defaultRadius: Dimension = Dimension.Undefined
}
