// Names the compiled build gave to Compose graphics helpers (androidx.compose.ui.graphics) that the
// palette reads, pointed at the real functions. Colors travel as their packed Long.
@file:Suppress("unused")

package app.graphics

/** ColorKt.Color(argb), packed */
object StrokeStyles {
    @JvmStatic
    fun colorOf(argb: Long): Long = androidx.compose.ui.graphics.Color(argb).value.toLong()
}

/** Color.Companion's Unspecified, packed */
object Color {
    @JvmField
    val unspecified: Long = androidx.compose.ui.graphics.Color.Unspecified.value.toLong()

    /** The palette's secondary text colour, packed */
    @JvmField
    val secondary: Long = app.forms.AppColors.textSecondary
}
