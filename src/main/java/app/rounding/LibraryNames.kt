// Name the compiled build gave to kotlin.math's rounding (MathKt.roundToInt), pointed at the real function.
package app.rounding

import kotlin.math.roundToInt

object FloatRounding {
    /** kotlin.math.roundToInt */
    fun round(value: Float): Int = value.roundToInt()
}
