// Names the compiled build's readers gave to Compose helpers (androidx.compose.runtime, ui and
// foundation.layout), pointed at the real functions.
@file:Suppress("ClassName", "unused")

package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

/** Compose helper under a name the compiled build's readers gave it */
object BoxPolicies {
    /** BoxKt.maybeCachedBoxMeasurePolicy */
    @JvmStatic
    fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy = b1.q_2.d(alignment, propagateMinConstraints)
}

/** Compose helper under a name the compiled build's readers gave it */
object ColumnLayouts {
    /** ColumnKt.columnMeasurePolicy */
    @JvmStatic
    fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        b1.u_2.a(arrangement, alignment, composer, changed)
}

/** Compose helper under a name the compiled build's readers gave it */
object ColumnPolicies {
    /** ColumnKt.columnMeasurePolicy */
    @JvmStatic
    fun measurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        b1.u_2.a(arrangement, alignment, composer, changed)
}

/** Compose helper under a name the compiled build's readers gave it */
object RowLayouts {
    /** RowKt.rowMeasurePolicy */
    @JvmStatic
    fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        b1.b1_2.a(arrangement, alignment, composer, changed)
}

/** Compose helper under a name the compiled build's readers gave it */
object RowPolicies {
    /** RowKt.rowMeasurePolicy */
    @JvmStatic
    fun measurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        b1.b1_2.a(arrangement, alignment, composer, changed)
}

/** Arrangement, under the names the compiled layouts read */
object Arrangements {
    @JvmField val TOP: Arrangement.Vertical = Arrangement.Top
    @JvmField val columnArrangement: Arrangement.Vertical = Arrangement.Top
    @JvmField val rowArrangement: Arrangement.Horizontal = Arrangement.Start
    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
