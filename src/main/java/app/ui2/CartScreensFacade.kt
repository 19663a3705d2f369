package app.ui2

import androidx.compose.runtime.Composable

// The cart screen's composables (CartScreens.kt) as members of [CartScreens], for the callers that
// reach them through that name.
object CartScreens {
    /** [SummaryRow]: [label] and [value] on one line, larger while [highlight]. */
    @JvmStatic
    @Composable
    fun SortArrowIcon(label: String, value: String, highlight: Boolean = false) = SummaryRow(label, value, highlight)
}
