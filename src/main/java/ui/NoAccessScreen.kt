/*
 * Shows a lock notice to a role whose access rights leave out a module. The notice sits inside the
 * shared scaffold, and its back action only calls onBack. The composable body is handed to
 * composeIn together with the caller's composer and changed mask.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.runtime.composeIn
import app.ui2.ScreenScaffold

/** What a route shows to a role that lacks it: the lock notice, with back. */
object NoAccessScreen {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun content(onBack: () -> Unit, composer: Composer, changed: Int) {
        composeIn(composer, changed) {
            // With an empty title, the notice's own heading text stands as the screen's heading.
            ScreenScaffold(title = "", onBack = onBack) {
                Column(
                    Modifier.fillMaxWidth().padding(32.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services skip it and read the texts below.
                    Icon(Icons.Default.Lock, contentDescription = null, modifier = Modifier.size(40.dp))
                    Text("You do not have access to this", style = MaterialTheme.typography.titleMedium)
                    Text(
                        "Your role does not include this module. An administrator can change it in Back Office under Users \u203a Access Rights.",
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}
