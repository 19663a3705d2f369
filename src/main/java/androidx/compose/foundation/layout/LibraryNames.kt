// Names the compiled build gave to Compose's PaddingKt and SizeKt (androidx.compose.foundation.layout),
// pointed at the real functions. Dp values travel as Float and $default masks as Int, as in the
// compiled calls.
@file:Suppress("ClassName", "unused")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private fun Float.orUnspecified(mask: Int, bit: Int): Dp = if (mask and bit != 0) Dp.Unspecified else dp
private fun Float.orZero(mask: Int, bit: Int): Dp = if (mask and bit != 0) 0.dp else dp

/** PaddingKt */
object a_2 {
    /** padding(paddingValues) */
    @JvmStatic
    fun j(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)

    /** padding(all) */
    @JvmStatic
    fun k(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** padding(horizontal, vertical) */
    @JvmStatic
    fun l(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /** padding(horizontal, vertical) with its $default mask */
    @JvmStatic
    fun m(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(horizontal.orZero(mask, 1), vertical.orZero(mask, 2))

    /** padding(start, top, end, bottom) with its $default mask */
    @JvmStatic
    fun n(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(start.orZero(mask, 1), top.orZero(mask, 2), end.orZero(mask, 4), bottom.orZero(mask, 8))
}

/** SizeKt */
object c_2 {
    /** fillMaxWidth() */
    @JvmField
    val a: Modifier = Modifier.fillMaxWidth()

    /** fillMaxSize() */
    @JvmField
    val c: Modifier = Modifier.fillMaxSize()

    /** defaultMinSize(minWidth, minHeight) */
    @JvmStatic
    fun a(modifier: Modifier, minWidth: Float, minHeight: Float): Modifier = modifier.defaultMinSize(minWidth.dp, minHeight.dp)

    /** height(height) */
    @JvmStatic
    fun e(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** heightIn(min, max) with its $default mask */
    @JvmStatic
    fun g(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier =
        modifier.heightIn(min.orUnspecified(mask, 1), max.orUnspecified(mask, 2))

    /** requiredSizeIn(minWidth, minHeight, maxWidth, maxHeight) with its $default mask */
    @JvmStatic
    fun k(modifier: Modifier, minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float, mask: Int): Modifier =
        modifier.requiredSizeIn(
            minWidth.orUnspecified(mask, 1), minHeight.orUnspecified(mask, 2),
            maxWidth.orUnspecified(mask, 4), maxHeight.orUnspecified(mask, 8),
        )

    /** size(width, height) */
    @JvmStatic
    fun j(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

    /** size(size) */
    @JvmStatic
    fun m(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    /** width(width) */
    @JvmStatic
    fun q(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
}

/** LayoutWeightElement(weight, fill): the modifier RowScope/ColumnScope.weight adds */
fun LayoutWeightElement(weight: Float, fill: Boolean): Modifier = LayoutWeights.element(weight, fill)
