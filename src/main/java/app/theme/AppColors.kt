package app.theme

/** The app's palette, packed, under the package its compiled callers name. */
typealias AppColors = app.forms.AppColors
