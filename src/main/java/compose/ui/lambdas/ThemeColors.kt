package compose.ui.lambdas

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.forms.AppColors
import app.ui.theme.AppColors as Palette

/** The accent and destructive colours the screens read through [LocalThemeKey]. */
class ThemeColors(
    /** Packed, as the compiled calls pass colors. */
    @JvmField val accentColor: Long,
    val destructive: Color,
) {
    companion object {
        val MutedText: Color = Palette.textMuted
        val PlaceholderBackground: Color = Palette.background
        val PlaceholderText: Color = Palette.caption
    }
}

/** The composition local of [ThemeColors]; nothing overrides it, so it holds the app's palette. */
object LocalThemeKey {
    @JvmField
    val key: ProvidableCompositionLocal<ThemeColors> =
        staticCompositionLocalOf { ThemeColors(accentColor = AppColors.accent, destructive = Palette.danger) }

    @JvmField
    val colors: ProvidableCompositionLocal<ThemeColors> = key
}
