package app.auth

import androidx.lifecycle.ViewModel
import app.offline.OfflineSessionGuard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.core.session.SessionStore

class PinViewModel(
    private val api: PosApi,
    private val session: SessionStore,
    private val lock: OfflineSessionGuard,
    private val offlineOperators: OfflineOperatorStore,
) : ViewModel() {

    /**
     * Property initializers and init run in declaration order, so this is read before the init
     * block clears the offline warning.
     */
    val locked: Boolean = lock.needsOfflineCheck()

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

}
