/*
 * Holds two composables the auth screens share: a full-width primary button and a scrolling,
 * padded column for screen content.
 */
package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Building blocks the auth screens share. */
object AppComponents {
    @Composable
    fun primaryButton(label: String, onClick: () -> Unit, enabled: Boolean = true) {
        // Fills the width at 56dp tall with 4dp corners. enabled defaults to true.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().height(56.dp),
            enabled = enabled,
            shape = RoundedCornerShape(4.dp),
        ) {
            Text(label)
        }
    }

    /** A scrolling column with the screens' padding. */
    @Composable
    fun screenContainer(content: @Composable ColumnScope.() -> Unit) {
        // The padding comes after verticalScroll, so the 24dp sits inside the scrolled content and
        // scrolls with it. Children are spaced 12dp apart.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content,
        )
    }
}
