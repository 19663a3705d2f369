// Names the compiled build's readers gave to Compose helpers (androidx.compose.runtime, ui and
// foundation.layout), pointed at the real functions.
@file:Suppress("ClassName", "unused")

package panels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** Compose helper under a name the compiled build's readers gave it */
object ColumnPolicies {
    /** ColumnKt.columnMeasurePolicy */
    @JvmStatic
    fun create(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        b1.u_2.a(arrangement, alignment, composer, changed)
}

/** Compose helper under a name the compiled build's readers gave it */
object RowPolicies {
    /** RowKt.rowMeasurePolicy */
    @JvmStatic
    fun create(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        b1.b1_2.a(arrangement, alignment, composer, changed)
}

/** Arrangement, under the names the compiled layouts read */
object Arrangements {
    @JvmField val columnDefault: Arrangement.Vertical = Arrangement.Top
    @JvmField val rowDefault: Arrangement.Horizontal = Arrangement.Start
}

