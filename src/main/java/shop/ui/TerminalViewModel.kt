package shop.ui

import accessblock.DeviceSetupController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiFailureKind
import app.shared.Failure
import app.shared.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sync.LoginCoordinator
import app.sync.OfflineServices
import clock.ServerClock

public class TerminalViewModel(
    public val deviceRepository: OfflineServices,
    public val authRepository: LoginCoordinator,
    public val appGate: DeviceSetupController,
    public val serverClock: ServerClock,
) : ViewModel() {
    public val uiState: MutableStateFlow<TerminalUiState> = MutableStateFlow(TerminalUiState())
    public var loadJob: Job? = null

    /**
     * Runs after uiState and loadJob are initialized. Placed above them, reload would hit a null
     * uiState, and the loadJob initializer would then reset the job to null.
     */
    init {
        reload()
    }

    public val state: StateFlow<TerminalUiState> = uiState.asStateFlow()

    public fun reload() {
        // Cancelling the previous load stops an older response from overwriting a newer one.
        loadJob?.cancel()
        uiState.update { it.copy(phase = TerminalPhase.Loading, error = null) }
        loadJob = viewModelScope.launch {
            when (val result = withContext(Dispatchers.IO) { deviceRepository.loadDeviceOptions() }) {
                is Success -> {
                    val payload = result.value
                    val terminals = payload.terminals
                    val shops = payload.shops
                    val activeTerminals = terminals.filter { it.available }
                    // Any terminals but none available gives TerminalsUnavailable rather than
                    // Empty.
                    val phase = when {
                        terminals.isEmpty() -> TerminalPhase.Empty
                        activeTerminals.isEmpty() -> TerminalPhase.TerminalsUnavailable
                        else -> TerminalPhase.TerminalsAvailable
                    }
                    // Order of preference: the shop of the first available terminal, then of any
                    // terminal, then the first shop. This is null when both lists are empty.
                    val defaultShopId = activeTerminals.firstOrNull()?.shopId ?: terminals.firstOrNull()?.shopId ?: shops.firstOrNull()?.id
                    // Earlier selections survive only if still valid. A terminal falls back to the
                    // first available one, or null if none.
                    uiState.update { current ->
                        current.copy(
                            phase = phase,
                            shops = shops,
                            terminals = terminals,
                            selectedTerminalUuid = current.selectedTerminalUuid?.takeIf { selected -> activeTerminals.any { it.uuid == selected } }
                                ?: activeTerminals.firstOrNull()?.uuid,
                            selectedShopId = current.selectedShopId?.takeIf { selected -> shops.any { it.id == selected } }
                                ?: defaultShopId,
                            error = null,
                            loadedFromServer = true,
                            terminalManagementUrl = payload.terminalManagementUrl,
                        )
                    }
                }
                is Failure -> when (result.error.kind) {
                    // Only phase and error change, so lists from an earlier load stay visible
                    // offline.
                    ApiFailureKind.Network -> uiState.update { it.copy(phase = TerminalPhase.Offline, error = result.error.message) }
                    ApiFailureKind.AuthenticationExpired -> {
                        // The error stays as reload cleared it.
                        uiState.update { it.copy(phase = TerminalPhase.Unauthorized) }
                        appGate.resolveSetupState()
                    }
                    else -> uiState.update { it.copy(phase = TerminalPhase.Error, error = result.error.message) }
                }
            }
        }
    }

}
