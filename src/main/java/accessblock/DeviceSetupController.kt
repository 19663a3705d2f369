package accessblock

import app.shared.Failure
import app.sync.AccessRepository
import app.sync.CatalogueRepository
import app.sync.OfflineServices
import clock.ServerClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import zw.co.intuitone.pos.core.session.PurgeContext
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.purge

/**
 * The app gate: works out what the till may show, from the sign-in, the terminal binding, the
 * business's entitlement and the cached catalogue, and keeps the answer in [stateFlow].
 */
class DeviceSetupController(
    private val session: SessionStore,
    private val services: OfflineServices,
    private val access: AccessRepository,
    private val serverClock: ServerClock,
    private val purgeContext: PurgeContext,
    private val catalogue: CatalogueRepository,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val state = MutableStateFlow<UiState>(Preparing)
    val stateFlow: StateFlow<UiState> = state.asStateFlow()

    suspend fun resolveSetupState(): UiState {
        val next = when {
            session.getAccessToken() == null -> SignedOut
            session.isAccessTokenExpired() -> SessionExpired
            session.getTerminalUuid().isNullOrBlank() || !services.deviceKeyStore.hasKey() -> Provisioning
            else -> openTill()
        }
        state.value = next
        return next
    }

    fun retry() {
        scope.launch { resolveSetupState() }
    }

    private suspend fun openTill(): UiState {
        state.value = Starting
        val decision = access.refreshAccess()
        if (decision.severity == Severity.HARD_STOP) return Blocked(decision)
        // Rows written before a business was known are claimed by this one.
        purgeContext.purge()
        if (catalogue.getVersion() == 0L) {
            state.value = SettingUp("Downloading the catalogue…")
            val loaded = catalogue.refreshCatalogue()
            if (loaded is Failure) return RecoverableError(loaded.error.message, detail = loaded.error.technicalDetail)
        }
        return ReadyState(session.getUserName(), session.getTerminalName(), session.getBusinessName(), decision.takeIf { it.severity == Severity.WARNING })
    }
}
