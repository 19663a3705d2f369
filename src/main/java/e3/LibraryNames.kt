// Names the compiled build gave to Compose layout classes (androidx.compose.ui.layout), pointed at the
// real classes.
@file:Suppress("ClassName", "unused")

package e3

typealias m0_2 = androidx.compose.ui.layout.MeasureScope
typealias u0_2 = androidx.compose.ui.layout.Placeable
typealias j0_2 = androidx.compose.ui.layout.Measurable
typealias l0_2 = androidx.compose.ui.layout.MeasureResult
typealias t0_2 = androidx.compose.ui.layout.Placeable.PlacementScope
/** FocusEventModifierNode.onFocusChanged's FocusState, as ScrollFocusNode takes it */
typealias PlacementCoordinates = androidx.compose.ui.focus.FocusState
