/*
 * Supplies fixed text labels as row-scoped composable content for the onboarding back, next and
 * done buttons.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object NavButtonContent {
    val doneButton: @Composable RowScope.() -> Unit = { Text("DONE") }
    val backButton: @Composable RowScope.() -> Unit = { Text("BACK") }
    val nextButton: @Composable RowScope.() -> Unit = { Text("NEXT") }
}
