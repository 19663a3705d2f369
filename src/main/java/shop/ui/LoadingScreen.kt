/*
 * Shows a loading message inside a column while the shop and terminal lists load.
 */
package shop.ui

import androidx.compose.runtime.Composable
import app.ui2.LoadingText
import androidx.compose.foundation.layout.ColumnScope

@Composable
internal fun ColumnScope.LoadingScreen() {
    LoadingText(text = "Loading shops and terminals...")
}
