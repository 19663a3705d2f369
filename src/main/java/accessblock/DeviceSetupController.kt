package accessblock

import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import app.sync.AccessRepository
import app.sync.CatalogueRepository
import app.sync.OfflineServices
import app.ui2.BundleUtils
import clock.ServerClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import zw.co.intuitone.pos.core.session.PurgeContext
import zw.co.intuitone.pos.core.session.SessionStore
import kotlin.math.abs

/**
 * The app gate: works out from the session, the device's activation, the business's entitlement and
 * the catalogue whether the till can be used, and publishes the answer on [stateFlow].
 */
class DeviceSetupController(
    private val session: SessionStore,
    private val deviceRepository: OfflineServices,
    private val accessRepository: AccessRepository,
    private val serverClock: ServerClock,
    private val purgeContext: PurgeContext,
    private val catalogueRepository: CatalogueRepository,
) {
    private val mutableState = MutableStateFlow<UiState>(Preparing)
    val stateFlow: StateFlow<UiState> = mutableState.asStateFlow()

    /** One resolution at a time, so a late answer never overwrites a newer one. */
    private val resolving = Mutex()

    suspend fun resolveSetupState() {
        resolving.withLock {
            val current = session.state.value
            mutableState.value = when {
                !current.isAuthenticated -> SignedOut
                current.accessTokenExpired -> SessionExpired
                // Activation binds the terminal to this device's key; without the key it is set up again.
                !current.isTerminalActivated || !deviceRepository.deviceKeyStore.hasKey() -> Provisioning
                else -> startTill()
            }
        }
    }

    /** Starts over from the beginning, as after a fresh start. */
    suspend fun retry() {
        mutableState.value = Preparing
        resolveSetupState()
    }

    private suspend fun startTill(): UiState {
        mutableState.value = Starting
        val access = when (val checked = accessRepository.refreshEntitlement()) {
            is Success -> accessRepository.toAccessState(checked.value)
            is Failure -> {
                // The back end no longer accepts the session: the user signs in again.
                if (checked.error.kind == ErrorKind.UNAUTHORIZED) return SessionExpired
                BundleUtils.mapErrorToFailure(checked.error, abs(serverClock.offsetSeconds.get()))
            }
        }
        if (access.severity == Severity.HARD_STOP) return Blocked(access)
        if (access is RecoverableError) return access

        if (catalogueRepository.cachedProductCount() == 0) {
            mutableState.value = SettingUp("Downloading the catalogue…")
            val loaded = catalogueRepository.refreshCatalogue()
            if (loaded is Failure) return RecoverableError(loaded.error.message, loaded.error.technicalDetail)
        }
        return ReadyState(
            userName = session.getUserName(),
            terminalName = session.getTerminalName(),
            businessName = session.getBusinessName(),
            warning = access.takeIf { it.severity == Severity.WARNING },
        )
    }
}
