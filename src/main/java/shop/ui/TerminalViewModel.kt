/*
 * Loads the shops and terminals this device may bind to, keeps the user's choice valid across
 * reloads, and binds the device to the chosen terminal. All state lives in one TerminalUiState
 * flow. reload fills phase, lists and selection; selectShop and selectTerminal change the choice;
 * activate moves activation through Preparing, Registering, Verifying and Success. Repository
 * calls run on Dispatchers.IO, while state updates happen in viewModelScope.
 */
package shop.ui

import accessblock.DeviceSetupController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shared.ErrorKind as ApiFailureKind
import zw.co.intuitone.pos.data.remote.dto.shopId
import zw.co.intuitone.pos.data.remote.dto.uuid
import zw.co.intuitone.pos.data.remote.dto.ShopDto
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
    /**
     * ViewModelActionRef writes this directly to reset the screen, and state exposes the same flow
     * read-only.
     */
    public val uiState: MutableStateFlow<TerminalUiState> = MutableStateFlow(TerminalUiState())
    /**
     * Holds the latest load coroutine so that reload can cancel a stale load, load can wait for
     * it, and ViewModelActionRef can cancel it on reset.
     */
    public var loadJob: Job? = null

    /**
     * Initializers run in declaration order, so reload runs before state is assigned; it only
     * touches uiState and loadJob, which are already set above.
     */
    init {
        reload()
    }

    public val state: StateFlow<TerminalUiState> = uiState.asStateFlow()

    public fun reload() {
        // Cancelling first stops an older load from finishing later and overwriting this one's
        // result.
        loadJob?.cancel()
        // Earlier shops, terminals and selection stay in place while loading; only phase and error
        // are reset.
        uiState.update { it.copy(phase = TerminalPhase.Loading, error = null) }
        loadJob = viewModelScope.launch {
            when (val result = withContext(Dispatchers.IO) { deviceRepository.loadDeviceOptions() }) {
                is Success -> {
                    val payload = result.value
                    val terminals = payload.terminals
                    val shops = payload.shops
                    // For example, three terminals with none available give TerminalsUnavailable,
                    // and an empty list gives Empty.
                    val activeTerminals = terminals.filter { it.available }
                    val phase = when {
                        terminals.isEmpty() -> TerminalPhase.Empty
                        activeTerminals.isEmpty() -> TerminalPhase.TerminalsUnavailable
                        else -> TerminalPhase.TerminalsAvailable
                    }
                    // The default shop is the shop of the first available terminal, else the first
                    // terminal's shop, else the first shop. For example, terminals A (shop 2,
                    // unavailable) and B (shop 5, available) give 5.
                    val defaultShopId = activeTerminals.firstOrNull()?.shopId ?: terminals.firstOrNull()?.shopId ?: shops.firstOrNull()?.id
                    // A previous terminal choice survives only if it is still among the available
                    // terminals; otherwise the first available one is chosen, or null if there is
                    // none. A previous shop survives if it is still listed.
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
                    // The message is shown, and lists from an earlier successful load stay as they
                    // were.
                    ApiFailureKind.NETWORK -> uiState.update { it.copy(phase = TerminalPhase.Offline, error = result.error.message) }
                    ApiFailureKind.UNAUTHORIZED -> {
                        // No error text is set here, since reload already cleared it; the app gate
                        // is then asked to work out the setup state.
                        uiState.update { it.copy(phase = TerminalPhase.Unauthorized) }
                        appGate.resolveSetupState()
                    }
                    else -> uiState.update { it.copy(phase = TerminalPhase.Error, error = result.error.message) }
                }
            }
        }
    }

    /** Waits for the load that is running, so a screen can keep its spinner up until then. */
    public suspend fun load() {
        // This returns at once when no load was started or the load already finished. A reload
        // started later replaces loadJob, so only the job current at this call is awaited.
        loadJob?.join()
    }

    /** Shows the terminals of [shop]; a chosen terminal of another shop gives way to its first available one. */
    public fun selectShop(shop: ShopDto) {
        // Changing the shop is ignored once activation has begun or succeeded.
        if (uiState.value.isActivating) return
        uiState.update { current ->
            val inShop = current.terminals.filter { it.shopId == null || it.shopId == shop.id }
            current.copy(
                selectedShopId = shop.id,
                selectedTerminalUuid = current.selectedTerminalUuid?.takeIf { selected -> inShop.any { it.uuid == selected } }
                    ?: inShop.firstOrNull { it.available }?.uuid,
                error = null,
            )
        }
    }

    /**
     * Any uuid is stored as given; isReadyToProceed later decides whether it names an available
     * terminal.
     */
    public fun selectTerminal(uuid: String) {
        if (uiState.value.isActivating) return
        uiState.update { it.copy(selectedTerminalUuid = uuid, error = null) }
    }

    /**
     * Binds this device to the selected terminal, then lets the app gate verify the signed session;
     * a failed step shows its error and leaves the choice as it was.
     */
    public fun activate() {
        val current = uiState.value
        if (!current.isReadyToProceed) return
        // first cannot throw here, because isReadyToProceed already proved a matching terminal
        // exists.
        val terminal = current.terminals.first { it.uuid == current.selectedTerminalUuid }
        // Preparing is set before launching, so a second call sees isActivating and returns.
        uiState.update { it.copy(activation = TerminalActivation.Preparing, error = null) }
        viewModelScope.launch {
            uiState.update { it.copy(activation = TerminalActivation.Registering) }
            when (val result = withContext(Dispatchers.IO) { deviceRepository.selectTerminal(terminal) }) {
                is Success -> {
                    uiState.update { it.copy(activation = TerminalActivation.Verifying) }
                    // Success is set only after the gate returns. Because Success still counts as
                    // activating, the choice stays locked afterwards.
                    appGate.resolveSetupState()
                    uiState.update { it.copy(activation = TerminalActivation.Success) }
                }
                is Failure -> uiState.update { it.copy(activation = TerminalActivation.Idle, error = result.error.message) }
            }
        }
    }
}
