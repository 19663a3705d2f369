/*
 * Shows the configured receipt printer, or an empty state when there is none. Both states offer a
 * single button, and each button opens the same printer settings through onOpenPrinterSettings.
 * The printer comes from the config store's state, so saving a printer in settings changes this
 * screen to the configured view.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings2.ConfigStoreViewModel
import app.ui2.ScreenScaffold
import components.PrimaryButton

/**
 * The printers route's screen (job 41): the receipt printer that is set up, or none yet; its button
 * opens the printer setup either way.
 */
@Composable
fun PrintersScreen(onBack: () -> Unit, onOpenPrinterSettings: () -> Unit, viewModel: ConfigStoreViewModel = hiltViewModel()) {
    // A null config means no printer has been set up yet.
    val printer by viewModel.configStore.config.collectAsState()
    ScreenScaffold(title = "Printers", onBack = onBack) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Copying the delegated value into a local allows the null check below to smart-cast
            // it.
            val current = printer
            if (current == null) {
                Text("No printers connected yet.", style = MaterialTheme.typography.titleMedium)
                Text("Add your receipt and kitchen printer here.", style = MaterialTheme.typography.bodyMedium)
                // Both states' buttons call the same onOpenPrinterSettings callback; only the
                // label differs.
                PrimaryButton("Add printer", onOpenPrinterSettings)
            } else {
                Text(current.nameText, style = MaterialTheme.typography.titleMedium)
                // The subtitle joins the transport's enum name, the address text and the paper
                // width with " · ". For example, a transport named USB with address "A" and width
                // "80mm" gives "USB · A · 80mm".
                Text(current.transportType.name + " · " + current.addressText + " · " + current.paperWidthText, style = MaterialTheme.typography.bodyMedium)
                Text(
                    "Test the configured printer before leaving this screen. Printing is independent of sale persistence, so a printer failure cannot duplicate a sale.",
                    style = MaterialTheme.typography.bodySmall,
                )
                // Test print opens the printer setup. It does not print from this screen.
                PrimaryButton("Test print", onOpenPrinterSettings)
            }
        }
    }
}
