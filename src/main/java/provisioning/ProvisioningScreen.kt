/*
 * Shows the activation screen for a signed-in device that is not yet a terminal, drawing from the
 * view model's state and choosing content by state.phase. The list phases show one radio row per
 * terminal, the current activation step and an activate button. Taps go back through
 * selectTerminal, activate and reload, which update the state and so redraw the screen. The
 * offline, error and unauthorized phases draw nothing of their own, leaving only the shared error
 * line and the Check again button.
 */
package provisioning

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.theme.AppColors
import app.ui2.LoadingText
import shop.ui.TerminalActivation
import shop.ui.TerminalPhase
import shop.ui.TerminalViewModel
import zw.co.intuitone.pos.data.remote.dto.uuid

/**
 * Signed in, but this device is no terminal yet: the business's terminals, which of them this
 * device can take, and activation of the one chosen.
 */
@Composable
fun ProvisioningScreen(viewModel: TerminalViewModel? = null) {
    // A view model passed in is used as is; with null, hiltViewModel supplies one.
    val vm = viewModel ?: hiltViewModel()
    // collectAsState recomposes the screen on each new state, and the delegate always reads the
    // latest value.
    val state by vm.state.collectAsState()
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Shop information", style = MaterialTheme.typography.headlineSmall)
        when (state.phase) {
            TerminalPhase.Loading -> LoadingText("Loading shops and terminals...")
            TerminalPhase.Empty -> Text(
                "No terminals have been created for this business yet. Create and approve a paid terminal in Back Office, then check again.",
                style = MaterialTheme.typography.bodyMedium,
            )
            // Both list phases share one layout, and only the lead sentence differs: 1 terminal
            // reads "1 POS terminal", 3 read "3 POS terminals".
            TerminalPhase.TerminalsAvailable, TerminalPhase.TerminalsUnavailable -> {
                val terminals = state.terminals
                Text(
                    if (state.phase == TerminalPhase.TerminalsAvailable) {
                        "Choose which POS this device is. Once activated it is cryptographically bound to it."
                    } else {
                        "This business has " + terminals.size + " POS terminal" + (if (terminals.size == 1) "" else "s") +
                            ", but none can be activated by this device right now. Each one below says why."
                    },
                    style = MaterialTheme.typography.bodyMedium,
                )
                for (terminal in terminals) {
                    // Selection lives in the view model, so the radio marks follow
                    // state.selectedTerminalUuid rather than local clicks.
                    val selected = terminal.uuid == state.selectedTerminalUuid
                    Row(
                        Modifier.fillMaxWidth().selectable(selected, enabled = terminal.available && !state.isActivating) {
                            vm.selectTerminal(terminal.uuid)
                        }.padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // With onClick null the row's selectable modifier takes the tap, so the
                        // whole row is the target and there is no second handler.
                        RadioButton(selected = selected, onClick = null, enabled = terminal.available)
                        Column(Modifier.padding(start = 8.dp)) {
                            // An unnamed terminal is shown by its terminalUuid.
                            Text(terminal.name ?: terminal.terminalUuid, style = MaterialTheme.typography.titleMedium)
                            Text(
                                if (terminal.available) "Available to activate" else terminal.unavailableReason ?: "Not available",
                                color = if (terminal.available) AppColors.success else MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall,
                            )
                            // "PENDING_APPROVAL" shows as "Status: PENDING APPROVAL".
                            if (!terminal.available && terminal.status != null) {
                                Text("Status: " + terminal.status!!.replace('_', ' '), color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
                            }
                        }
                    }
                }
                // Idle shows no step line.
                when (state.activation) {
                    TerminalActivation.Preparing -> Text("Preparing device…")
                    TerminalActivation.Registering -> Text("Registering device…")
                    TerminalActivation.Verifying -> Text("Verifying device signature…")
                    TerminalActivation.Success -> Text("Activated.")
                    TerminalActivation.Idle -> Unit
                }
                // Whether activation may start is decided by the view model through
                // isReadyToProceed, not here.
                Button(onClick = vm::activate, enabled = state.isReadyToProceed, modifier = Modifier.fillMaxWidth()) {
                    Text("ACTIVATE THIS DEVICE")
                }
            }
            TerminalPhase.Offline, TerminalPhase.Error, TerminalPhase.Unauthorized -> Unit
        }
        // The error line shows in every phase whenever state.error is set.
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium) }
        // Check again is hidden while loading or activating, so a reload can't start over either.
        if (state.phase != TerminalPhase.Loading && !state.isActivating) {
            OutlinedButton(onClick = vm::reload, modifier = Modifier.fillMaxWidth()) { Text("Check again") }
        }
    }
}
