package app.update

/** The screens name the available-update state UpdateAvailable; it is [Available]. */
typealias UpdateAvailable = Available
