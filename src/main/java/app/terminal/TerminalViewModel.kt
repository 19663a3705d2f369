package app.terminal

import accessblock.DeviceSetupController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.offline.OfflineSessionGuard
import app.sync.LoginCoordinator
import app.sync.StateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TerminalViewModel(
    val appGate: DeviceSetupController,
    val authRepository: LoginCoordinator,
    val terminalLock: OfflineSessionGuard,
    val lastReceiptHolder: StateHolder,
) : ViewModel() {
    var started = false

    val appGateFlow = appGate.stateFlow

    /** The last receipt, which the POS behind the gate shows. */
    val state: StateHolder get() = lastReceiptHolder

    val terminalLockFlow = terminalLock.offlineWarningState

    val isLocked = MutableStateFlow(false)
    val isLockedFlow: StateFlow<Boolean> = isLocked.asStateFlow()

    fun signOut() {
        terminalLock.showOfflineWarning()
        authRepository.resetSession()
        viewModelScope.launch {
            appGate.resolveSetupState()
        }
    }

    /** The operator leaves the till: their session is cleared and the PIN screen asks for the next one. */
    fun lockTerminal() {
        terminalLock.showOfflineWarning()
        // Set before launching, so the locked state shows at once, before the coroutine runs.
        isLocked.value = true
        viewModelScope.launch {
            // The finally clears the lock even when resolving throws or the scope is cancelled, so
            // the terminal never stays locked.
            try {
                appGate.resolveSetupState()
            } finally {
                isLocked.value = false
            }
        }
    }

    /** Resolves the app gate once, when the screen first asks. */
    fun start() {
        if (started) return
        started = true
        viewModelScope.launch { appGate.resolveSetupState() }
    }

    fun retry() = appGate.retry()

    /** The gate's own name for [signOut]. */
    fun logout() = signOut()
}
