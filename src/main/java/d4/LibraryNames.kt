// Names the compiled build gave to Compose unit classes (androidx.compose.ui.unit), pointed at the real
// classes.
@file:Suppress("ClassName", "unused")

package d4

typealias k_2 = androidx.compose.ui.unit.IntRect
typealias c_2 = androidx.compose.ui.unit.Density
