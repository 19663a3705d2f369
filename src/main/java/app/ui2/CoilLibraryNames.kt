package app.ui2

// Names the compiled build gave to coil3 classes, pointed at the real classes.

/** coil3.size.Dimension: a side of an image size, in pixels or undefined. */
typealias CornerRadius = coil3.size.Dimension
