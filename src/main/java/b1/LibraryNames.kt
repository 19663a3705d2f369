// Names the compiled build gave to Compose layout classes (androidx.compose.foundation.layout),
// pointed at the real classes. Dp values travel as Float, as in the compiled calls.
@file:Suppress("ClassName", "FunctionName", "unused")

package b1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** PaddingValues(start, top, end, bottom) */
fun v0_2(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
    PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

/** Arrangement */
object j_2 {
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    @JvmField val b: Arrangement.Horizontal = Arrangement.End
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    @JvmField val d: Arrangement.Vertical = Arrangement.Bottom
    @JvmField val e: Arrangement.HorizontalOrVertical = Arrangement.Center
    @JvmField val f: Arrangement.HorizontalOrVertical = Arrangement.SpaceEvenly
    @JvmField val g: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
    @JvmField val h: Arrangement.HorizontalOrVertical = Arrangement.SpaceAround

    /** Arrangement.spacedBy(space) */
    @JvmStatic
    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

/** Arrangement, as Column's default reads it */
object Arrangements {
    @JvmField
    val vertical: Arrangement.Vertical = Arrangement.Top
}

/** Compose helper under a name the compiled build's readers gave it */
object ColumnPolicies {
    /** ColumnKt.columnMeasurePolicy */
    @JvmStatic
    fun columnPolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        b1.u_2.a(arrangement, alignment, composer, changed)
}

/** RowScope's instance (RowScopeInstance): a = Modifier.weight(weight), filling the space it is given */
object RowScopeInstance {
    @JvmStatic
    fun a(weight: Float): androidx.compose.ui.Modifier =
        androidx.compose.foundation.layout.LayoutWeights.element(weight, true)
}
