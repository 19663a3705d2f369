package theme

import androidx.compose.ui.graphics.Color

/** The app's palette as Compose colors, under the package its callers name. */
typealias AppColors = app.ui.theme.AppColors

val Accent: Color = AppColors.accent
val TextPrimary: Color = AppColors.textPrimary
val TextSecondary: Color = AppColors.textSecondary

/** The palette, packed, under the names the payment screens read it by. */
object Palette {
    @JvmField val brand: Long = app.forms.AppColors.primary
    @JvmField val caution: Long = app.forms.AppColors.warning
}

/** Font weights of titles. */
object ColorToken {
    @JvmField val TITLE: androidx.compose.ui.text.font.FontWeight = androidx.compose.ui.text.font.FontWeight.Bold
}
