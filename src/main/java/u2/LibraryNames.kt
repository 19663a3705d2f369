// Names the compiled build gave to Compose UI graphics classes, pointed at the real classes.
package u2

typealias b_2 = androidx.compose.ui.graphics.painter.Painter
