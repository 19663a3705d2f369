package ripple

/** The app's palette as Compose colors, under the package its callers name. */
typealias AppColors = app.ui.theme.AppColors
