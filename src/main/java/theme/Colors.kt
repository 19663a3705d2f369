package theme

import androidx.compose.ui.graphics.Color

/** The app's palette as Compose colors, under the package its callers name. */
typealias AppColors = app.ui.theme.AppColors

val Accent: Color = AppColors.accent
val TextPrimary: Color = AppColors.textPrimary
val TextSecondary: Color = AppColors.textSecondary
