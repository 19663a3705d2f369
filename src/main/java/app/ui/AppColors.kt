package app.ui

/** The app's palette, packed, under the package its compiled callers name. */
typealias AppColors = app.forms.AppColors
