/*
 * Holds everything the terminal-choice screen needs as one immutable snapshot. TerminalViewModel
 * replaces it with copy on each change, and the two derived flags below gate what the user may do
 * next.
 */
package shop.ui

import zw.co.intuitone.pos.data.remote.dto.ShopDto
import zw.co.intuitone.pos.data.remote.dto.TerminalOptionDto
import zw.co.intuitone.pos.data.remote.dto.uuid

public data class TerminalUiState(
    val phase: TerminalPhase = TerminalPhase.Loading,
    val shops: List<ShopDto> = emptyList(),
    val terminals: List<TerminalOptionDto> = emptyList(),
    val selectedTerminalUuid: String? = null,
    val selectedShopId: Long? = null,
    val activation: TerminalActivation = TerminalActivation.Idle,
    val error: String? = null,
    val loadedFromServer: Boolean = false,
    val terminalManagementUrl: String? = null,
) {
    /**
     * This is true from Preparing through Success, so a finished activation still counts.
     * TerminalViewModel uses it to block any change of choice and any second activation, and every
     * activation value not listed here gives false.
     */
    val isActivating: Boolean
        get() = activation == TerminalActivation.Preparing ||
            activation == TerminalActivation.Registering ||
            activation == TerminalActivation.Verifying ||
            activation == TerminalActivation.Success

    /**
     * The stored uuid must name a terminal in the current list whose available flag is true. For
     * example, if the selected uuid belongs to a terminal with available false, this stays false.
     */
    val isReadyToProceed: Boolean
        get() = phase == TerminalPhase.TerminalsAvailable &&
            selectedTerminalUuid != null &&
            terminals.any { it.uuid == selectedTerminalUuid && it.available } &&
            !isActivating
}
