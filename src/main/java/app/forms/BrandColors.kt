package app.forms

/** The palette, as Compose colors, under the name the shop screens read it by. */
typealias BrandColors = app.ui.theme.AppColors
