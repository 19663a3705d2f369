/*
 * Shows the printer setup flow in two steps, drawn from PrinterSettingsViewModel's collected
 * state. The first step picks a transport. The second step takes a TCP host:port or a listed
 * device, then a paper width, and offers connect, test print and save. Each control calls a view
 * model method; the address field instead writes the view model's mutable state directly. Back
 * leaves the screen only from the first step. Messages and errors show under either step.
 */
package app.printer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui2.ScreenScaffold
import components.PrimaryButton
import components.SecondaryButton
import kotlinx.coroutines.flow.update
import printer.ConnectionType

/**
 * The printer setup route's screen (job 41): the transport, then the printer found on it (or the
 * TCP address), the paper width, connect (and whether it connected), a test print and save. Back
 * returns to the transport step first.
 */
@Composable
fun PrinterSetupScreen(onBack: () -> Unit, viewModel: PrinterSettingsViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    // On CONNECTION_TYPE back calls onBack. On any other step it is handed to viewModel.goBack
    // instead of leaving the screen.
    val back = { if (state.step == SettingsStep.CONNECTION_TYPE) onBack() else viewModel.goBack() }
    ScreenScaffold(title = "Printer setup", onBack = back) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            state.savedPrinterName?.let { Text("Receipt printer: $it", style = MaterialTheme.typography.bodyMedium) }
            when (state.step) {
                SettingsStep.CONNECTION_TYPE -> {
                    Text("Connection", style = MaterialTheme.typography.titleSmall)
                    // Both the whole row and its radio select the transport, so a tap anywhere on
                    // the row counts.
                    for (transport in ConnectionType.entries) {
                        Row(Modifier.fillMaxWidth().clickable { viewModel.selectTransport(transport) }, verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = state.transport == transport, onClick = { viewModel.selectTransport(transport) })
                            Text(transport.name)
                        }
                    }
                }
                SettingsStep.PAIRED_DEVICES -> {
                    // The field replaces tcpAddress in a copy of the view model's state on each
                    // keystroke, through update on mutableState rather than a view model method.
                    if (state.transport == ConnectionType.TCP) {
                        OutlinedTextField(
                            value = state.tcpAddress,
                            onValueChange = { address -> viewModel.mutableState.update { it.copy(tcpAddress = address) } },
                            label = { Text("Host:port") },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    } else {
                        // A device shows as chosen when it equals state.selected. Refresh asks
                        // reloadDevices to fill state.devices again.
                        for (device in state.devices) {
                            Row(Modifier.fillMaxWidth().clickable { viewModel.selectDevice(device) }, verticalAlignment = Alignment.CenterVertically) {
                                RadioButton(selected = state.selected == device, onClick = { viewModel.selectDevice(device) })
                                Text(device.name)
                            }
                        }
                        SecondaryButton("Refresh", viewModel::reloadDevices)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The width is stored as the label string itself, so a chip shows selected
                        // only when state.paperWidth is exactly "58mm" or "80mm".
                        for (width in listOf("58mm", "80mm")) {
                            FilterChip(selected = state.paperWidth == width, onClick = { viewModel.setPaperWidth(width) }, label = { Text(width) })
                        }
                    }
                    // Connect and Test print are disabled while their own flag is set, so a second
                    // tap cannot start another attempt during the first. Save has no such flag.
                    PrimaryButton("Connect", viewModel::connect, enabled = !state.connecting, loading = state.connecting)
                    // With nothing in state.selected, as on TCP, the text reads "Connected to
                    // printer."
                    Text(if (state.connected) "Connected to ${state.selected?.name ?: "printer"}." else "Not connected")
                    PrimaryButton("Test print", viewModel::testPrint, enabled = !state.testPrinting, loading = state.testPrinting)
                    PrimaryButton("Save", viewModel::save)
                }
            }
            state.message?.let { Text(it) }
            // The error uses the theme's error colour and can show alongside the message.
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
    }
}
