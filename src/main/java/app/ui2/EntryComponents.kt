/*
 * Builds a submenu screen from a list of entries. Each entry becomes a full-width text row
 * followed by a divider, and the optional extra composable closes the list.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.forms.SubmenuEntry

/** The submenus' list screens. */
object EntryComponents {
    /**
     * A submenu: [title] with back, one row per entry (an entry without a handler shows greyed
     * and does nothing), then [extraAction] under them.
     */
    @JvmStatic
    @Composable
    fun EntryListSection(title: String, items: List<SubmenuEntry>, onBack: () -> Unit, extraAction: (@Composable () -> Unit)? = null) {
        ScreenScaffold(title = title, onBack = onBack) {
            Column {
                for (entry in items) {
                    // Read once so the enabled flag, the colour and the click all use the same
                    // handler.
                    val onClick = entry.onClick
                    // Entries without a handler get clickable(enabled = false), so taps do
                    // nothing, and their text is drawn at 38% alpha.
                    Text(
                        entry.label,
                        Modifier.fillMaxWidth().clickable(enabled = onClick != null) { onClick?.invoke() }.padding(horizontal = 16.dp, vertical = 14.dp),
                        color = if (onClick != null) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    HorizontalDivider()
                }
                // Drawn after the last divider; nothing is drawn when extraAction is null.
                extraAction?.invoke()
            }
        }
    }
}
