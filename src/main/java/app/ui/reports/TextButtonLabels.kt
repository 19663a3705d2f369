/*
 * Provides the fixed texts DONE and More as row-scoped composable content for buttons.
 */
package app.ui.reports

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val DoneTextButton: @Composable RowScope.() -> Unit = {
    Text("DONE")
}

val MoreButton: @Composable RowScope.() -> Unit = {
    Text(text = "More")
}
