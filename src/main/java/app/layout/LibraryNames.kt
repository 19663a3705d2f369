// Names the compiled build's readers gave to Compose helpers (androidx.compose.runtime, ui and
// foundation.layout), pointed at the real functions.
@file:Suppress("ClassName", "unused")

package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

/** Compose helper under a name the compiled build's readers gave it */
object BoxLayout {
    /** BoxKt.maybeCachedBoxMeasurePolicy */
    @JvmStatic
    fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy = b1.q_2.d(alignment, propagateMinConstraints)
}

/** Compose helper under a name the compiled build's readers gave it */
object ColumnPolicies {
    /** ColumnKt.columnMeasurePolicy */
    @JvmStatic
    fun columnPolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        b1.u_2.a(arrangement, alignment, composer, changed)
}

/** Compose helper under a name the compiled build's readers gave it */
object RowPolicies {
    /** RowKt.rowMeasurePolicy */
    @JvmStatic
    fun rowPolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        b1.b1_2.a(arrangement, alignment, composer, changed)
}

/** Compose helper under a name the compiled build's readers gave it */
object Spacers {
    /** SpacerKt.Spacer(modifier) */
    @JvmStatic
    fun Spacer(modifier: Modifier, composer: Composer) = b1.c_2.a(modifier, composer)

    /** SpacerKt.Spacer(modifier) */
    @JvmStatic
    fun spacer(modifier: Modifier, composer: Composer) = b1.c_2.a(modifier, composer)
}

/** Arrangement, under the names the compiled layouts read */
object Arrangements {
    @JvmField val columnArrangement: Arrangement.Vertical = Arrangement.Top
    @JvmField val rowArrangement: Arrangement.Horizontal = Arrangement.Start
}
