package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.edit
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings.SettingsStore
import app.settings.StatusText
import app.settings2.PrefsViewModel
import app.ui2.ContentContainer
import components.PrimaryButton

/**
 * The terminal route's screen (job 40): the terminal type, which sets the receipt paper width, and
 * the way to the printer setup.
 */
@Composable
fun TerminalSettingsScreen(onBack: () -> Unit, onTypeChanged: () -> Unit, onOpenPrinterSetup: () -> Unit, viewModel: PrefsViewModel = hiltViewModel()) {
    val prefs by viewModel.prefs.stateCopy.collectAsState()
    ContentContainer("Terminal", onBack) {
        terminalTypeSettings(prefs.terminalType) { type ->
            viewModel.prefs.setTerminalType(type)
            onTypeChanged()
        }
        Text("Receipts print " + prefs.terminalType.paperWidthMm + " mm wide.")
        PrimaryButton("Printer setup", onOpenPrinterSetup)
    }
}

/** Keeps [type] as this till's terminal type (read back as PosSettings.terminalType). */
private fun SettingsStore.setTerminalType(type: StatusText) {
    prefs.edit { putString("terminal_type", type.name) }
    state.value = state.value.copy(terminalType = type)
}
