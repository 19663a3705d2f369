/*
 * Gives form screens one shared layout: a column that fills the screen, scrolls vertically, insets
 * its content by 24dp and puts 12dp between fields.
 */
package app.ui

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

object FormLayouts {
    /** A scrolling form; [centered] centres its fields horizontally. */
    @Composable
    fun formScreen(centered: Boolean, content: @Composable ColumnScope.() -> Unit) {
        // Padding comes after verticalScroll, so the 24dp inset belongs to the scrolled content
        // and moves with the fields instead of staying fixed around the visible area.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = if (centered) Alignment.CenterHorizontally else Alignment.Start,
            content = content,
        )
    }
}
