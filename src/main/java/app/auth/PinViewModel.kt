package app.auth

import androidx.lifecycle.ViewModel
import app.offline.OfflineSessionGuard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.viewModelScope
import app.settlement.TerminalUnlockAction
import kotlinx.coroutines.launch
import zw.co.intuitone.pos.core.session.accessToken
import zw.co.intuitone.pos.core.session.businessId
import zw.co.intuitone.pos.core.session.terminalUuid
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.core.session.SessionStore

class PinViewModel(
    internal val api: PosApi,
    internal val session: SessionStore,
    internal val lock: OfflineSessionGuard,
    internal val offlineOperators: OfflineOperatorStore,
) : ViewModel() {

    /**
     * Property initializers and init run in declaration order, so this is read before the init
     * block clears the offline warning.
     */
    val locked: Boolean = lock.needsOfflineCheck

    init {
        lock.clearOfflineWarning()
    }

    /**
     * Names are read once here; later session changes do not refresh this state.
     */
    private val mutableState = MutableStateFlow(
        PinUiState(
            pin = "",
            busy = false,
            error = null,
            terminalName = session.getTerminalName(),
            businessName = session.getBusinessName(),
        ),
    )
    val state: StateFlow<PinUiState> = mutableState.asStateFlow()

    internal val _state get() = mutableState

    /** The sole owner of the till may go on without a PIN (see [skip]). */
    val canSkip: Boolean get() = locked

    fun skip() = lock.clearOfflineWarning()

    /** A keypad key: digits add to the PIN, C clears it, ⌫ takes the last digit back; the fourth digit submits it. */
    fun onKey(key: String) {
        val current = mutableState.value
        if (current.busy) return
        val pin = when (key) {
            "C" -> ""
            "⌫" -> current.pin.dropLast(1)
            else -> current.pin + key
        }
        mutableState.value = current.copy(pin = pin, error = null)
        if (pin.length < 4) return
        val token = session.accessToken
        val terminal = session.terminalUuid
        if (token == null || terminal == null) {
            mutableState.value = current.copy(pin = "", error = "Sign-in changed. Enter your PIN again.")
            return
        }
        mutableState.value = current.copy(pin = pin, busy = true, error = null)
        viewModelScope.launch { TerminalUnlockAction(this@PinViewModel, pin, token, session.businessId, terminal).run() }
    }

    /** Unlocks with [pin] under the session read when it was completed; with no sign-in left, asks for it again. */
    suspend fun unlock(accessToken: String?, businessId: Long, terminalUuid: String?, pin: String) {
        if (accessToken == null || terminalUuid == null) {
            mutableState.value = mutableState.value.copy(pin = "", busy = false, error = "Sign-in changed. Enter your PIN again.")
            return
        }
        TerminalUnlockAction(this, pin, accessToken, businessId, terminalUuid).run()
    }
}
