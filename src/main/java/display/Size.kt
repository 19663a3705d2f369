/*
 * Pairs a width and a height Dimension. DEFAULT uses CornerDefaults.DEFAULT for both sides.
 */
package display

import coil3.size.Dimension

data class Size(
    val width: Dimension,
    val height: Dimension
) {
    companion object {
        @JvmField
        val DEFAULT = Size(
            width = CornerDefaults.DEFAULT,
            height = CornerDefaults.DEFAULT
        )
    }
}
