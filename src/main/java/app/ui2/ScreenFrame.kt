/*
 * Lays out the setup screens' content in a full-size column on the brand's primary color,
 * scrolling vertically, inset by 24dp, spaced 12dp apart and centred horizontally.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.forms.BrandColors

/** The setup screens' frame: a scrolling, centred column on the brand color. */
@Composable
fun ScreenFrame(content: @Composable ColumnScope.() -> Unit) {
    // The background comes before the scroll, so the color fills the viewport and stays put. The
    // padding comes after it, so the inset scrolls with the content.
    Column(
        Modifier.fillMaxSize().background(BrandColors.Primary).verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}
