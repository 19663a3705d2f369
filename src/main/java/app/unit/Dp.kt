// Names the compiled build gave to Dp's value-class helpers (androidx.compose.ui.unit.Dp), pointed at
// the real ones; Dp travels as its raw Float.
package app.unit

/** Dp's static helpers */
object Dp {
    /** Dp.equals-impl0 */
    @JvmStatic
    fun areEqual(a: Float, b: Float): Boolean = androidx.compose.ui.unit.Dp(a) == androidx.compose.ui.unit.Dp(b)

    /** Dp.toString-impl */
    @JvmStatic
    fun asString(value: Float): String = androidx.compose.ui.unit.Dp(value).toString()
}
