// Names the compiled build's readers gave to Compose graphics classes (androidx.compose.ui.graphics),
// pointed at the real classes.
@file:Suppress("unused")

package graphics

typealias Color = androidx.compose.ui.graphics.Color
