/*
 * Lists the pay in and pay out reasons saved in settings and adds new ones. The list is read
 * directly from the preferences state on the view model's prefs, so a new reason appears once that
 * state emits it. The text typed for a new reason is held only on this screen until it is added.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings2.PrefsViewModel
import app.ui2.ScreenScaffold
import components.PrimaryButton

/** The drawer reasons route's screen (job 24): the pay in / pay out reasons kept in settings, and a new one added. */
@Composable
fun DrawerTransactions(onBack: () -> Unit, viewModel: PrefsViewModel = hiltViewModel()) {
    // Settings are read from the prefs object the view model exposes, not from a state of its own.
    val settings by viewModel.prefs.stateCopy.collectAsState()
    // The typed reason survives recomposition because of remember, but it is not kept across
    // recreation of the activity.
    var reason by remember { mutableStateOf("") }
    ScreenScaffold(title = "Drawer reasons", onBack = onBack) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Reasons are shown in stored order, read-only, each followed by a divider.
            for (existing in settings.drawerReasons) {
                Text(existing)
                HorizontalDivider()
            }
            OutlinedTextField(value = reason, onValueChange = { reason = it }, label = { Text("Reason") }, modifier = Modifier.fillMaxWidth())
            // The button is disabled for empty or whitespace-only text. Text that is accepted is
            // stored as typed, untrimmed, and the field is then cleared for the next entry.
            PrimaryButton("ADD REASON", {
                viewModel.prefs.addDrawerReason(reason)
                reason = ""
            }, enabled = reason.isNotBlank())
        }
    }
}
