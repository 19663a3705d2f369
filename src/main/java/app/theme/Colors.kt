package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors as Palette

val PrimaryColor: Color = Palette.primary
val AccentColor: Color = Palette.accent
val ErrorColor: Color = Palette.danger

/** The bars of a placeholder drawn while a screen loads. */
val HeaderColor: Color = Palette.divider
val BlockColor: Color = Palette.background

/** The palette, packed, under the names the terminal screens read it by. */
object PosColors {
    @JvmField val defaultTitle: Long = AppColors.text
    @JvmField val hardStopTitle: Long = AppColors.danger
    @JvmField val labelText: Long = AppColors.textSecondary
    @JvmField val availableText: Long = AppColors.success
}

/** Font weights of labels. */
object ColorToken {
    @JvmField val PRIMARY: FontWeight = FontWeight.Bold
}
