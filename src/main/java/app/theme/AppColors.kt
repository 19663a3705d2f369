package app.theme

import androidx.compose.ui.graphics.Color

/** The app's palette, under the names the screens read it by. */
object AppColors {
    val primary = Color(0xFF0078E8)
    val primaryDark = Color(0xFF0057B8)
    val accent = primary
    val muted = Color(0xFF66717E)
    val surfaceVariant = Color(0xFFEEF1F5)
    val background = Color(0xFFF4F6F9)
    val textPrimary = Color(0xFF10151C)
    val divider = Color(0xFFDDE2E8)
    val danger = Color(0xFFD94848)
    val success = Color(0xFF168A4B)

    // The intro slides read the same colours under capitalised names.
    @get:JvmName("getPrimaryAlias")
    val Primary = primary
    @get:JvmName("getTextPrimaryAlias")
    val TextPrimary = textPrimary
    val TextSecondary = muted
    val IndicatorInactive = divider
}
