package shop.ui

import androidx.compose.runtime.Composable
import app.ui2.LoadingText
import layout.CardScope

/**
 * Extension on CardScope, so it can only be called inside a card layout.
 */
@Composable
internal fun CardScope.LoadingScreen() {
    LoadingText(text = "Loading shops and terminals...")
}
