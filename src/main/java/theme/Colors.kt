package theme

import app.theme.AppColors

val Accent = AppColors.accent

val TextSecondary = AppColors.TextSecondary
