/*
 * Draws either the title or the body of the update dialog from one UpdateAvailable, chosen by
 * mode. The mandatory flag switches between required and optional wording.
 */
package app.update2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.update.UpdateAvailable

/** Update dialog content: the title (mode 0) or the body text. */
class UpdateDialogContent(
    private val mode: Int,
    private val info: UpdateAvailable,
) {
    @Composable operator fun invoke() {
        // Mode 0 is the title; every other value falls through to the body.
        when (mode) {
            0 -> Text(if (info.mandatory) "Update required" else "Update available")
            else -> Column {
                Text(
                    if (info.mandatory)
                        "Example POS ${info.version} is required on this till. Your sales and settings are kept when you update."
                    else "Example POS ${info.version} is available.",
                )
                // Each optional line gets its own 8 dp spacer, so the gap appears only when that
                // line is shown.
                if (info.notes.isNotBlank()) { Spacer(Modifier.size(8.dp)); Text(info.notes) }
                // With no url, the text points the user to support instead.
                if (info.url == null) { Spacer(Modifier.size(8.dp)); Text("Contact Example support to install this update.") }
            }
        }
    }

}
