// Names the compiled build's readers gave to Compose graphics classes (androidx.compose.ui.graphics),
// pointed at the real classes.
@file:Suppress("unused")

package graphics

import androidx.compose.ui.graphics.Color

/** Color.Companion's default fill and Color.copy(alpha), with the palette's accents, as packed colors */
object Colors {
    @JvmField val defaultColor: Long = androidx.compose.ui.graphics.Color.Black.value.toLong()
    @JvmField val accent: Long = app.forms.AppColors.accent
    @JvmField val warning: Long = app.forms.AppColors.warning

    /** color.copy(alpha = alpha) */
    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}

/** The palette's accent, as the product editor reads it */
object Palette {
    val accent: Color = app.ui.theme.AppColors.accent
}

/** SolidColor, built from a packed color */
fun SolidFill(color: Long): androidx.compose.ui.graphics.SolidColor = androidx.compose.ui.graphics.SolidColor(Color(color.toULong()))
