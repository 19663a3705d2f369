/*
 * Draws the loaded shop screen from a TerminalUiState and hands taps to TerminalViewModel. It
 * shows the shop list, the terminals of the chosen shop, the activation step, any error with a
 * retry that reloads, and the activate button. All selection lives in the view model, and this
 * code only reads state and passes the view model's functions on.
 */
package shop.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.showActionButton
import app.ui2.showDeviceStatus
import app.ui2.showErrorWithRetry
import app.ui2.showHeading
import app.ui2.showShopList
import app.ui2.showTerminalOption
import zw.co.intuitone.pos.data.remote.dto.eligible
import zw.co.intuitone.pos.data.remote.dto.shopId
import zw.co.intuitone.pos.data.remote.dto.uuid

/**
 * The shop screen once loaded: the business's shops, the terminals of the chosen shop (those this
 * device may take selectable), how activation stands, and the button that activates this device.
 */
@Composable
fun ShopScreenContent(state: TerminalUiState, viewModel: TerminalViewModel) {
    showHeading("Shop information", "Choose which POS this device is", Modifier.fillMaxWidth())
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (state.phase == TerminalPhase.Empty) {
                Text("No terminals have been created for this business yet.", style = MaterialTheme.typography.bodyMedium)
            }
            showShopList(state, viewModel)
            // Terminals with no shopId show under every shop, others only under their own. With
            // shop 7 chosen, a shop-7 terminal and an unassigned one show, but a shop-9 terminal
            // doesn't.
            for (terminal in state.terminals.filter { it.shopId == null || it.shopId == state.selectedShopId }) {
                // Here eligible, not available, decides the label text.
                showTerminalOption(
                    terminal,
                    if (terminal.eligible) "Available to activate" else terminal.unavailableReason ?: "Not available",
                    terminal.uuid == state.selectedTerminalUuid,
                ) { viewModel.selectTerminal(terminal.uuid) }
            }
            showDeviceStatus(state.activation)
            state.error?.let { showErrorWithRetry(it, null, viewModel::reload) }
            // The button gets both flags, so it can show activation in progress apart from being
            // not ready.
            showActionButton("ACTIVATE THIS DEVICE", state.isActivating, state.isReadyToProceed, viewModel::activate)
        }
    }
}
