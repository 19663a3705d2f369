/*
 * Gathers session, sync and catalogue state into read-only properties for a POS screen, all set
 * once in init from the constructor arguments. The two catalogue flows are turned into StateFlows
 * in viewModelScope, so they live only as long as the ViewModel. Each holds a starting value until
 * the repository first emits.
 */
package app.pos.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera2.ShiftReportFormatter
import app.offline.OfflineSessionGuard
import app.settings3.BannerState
import app.sync.CatalogueRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import sync.SyncCoordinator
import zw.co.intuitone.pos.core.session.PermissionChecker
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*

class PosViewModel(permissions: PermissionChecker, session: SessionStore, catalog: CatalogueRepository, realtimeSync: SyncCoordinator, terminalLock: OfflineSessionGuard) : ViewModel() {
    val permissions: PermissionChecker
    val terminalLock: OfflineSessionGuard
    val syncStatus: StateFlow<sync.SyncState>
    val sessionKey: String?
    val sessionState: StateFlow<zw.co.intuitone.pos.core.session.SessionState>
    val catalogItems: StateFlow<BannerState>
    val catalogList: StateFlow<BannerState?>

    init {
        this.permissions = permissions
        this.terminalLock = terminalLock
        syncStatus = realtimeSync.state
        val terminalUuid = session.terminalUuid
        // Computed once from the session's business id and terminal uuid when the ViewModel is
        // built. It is a val, so it does not follow later session changes.
        sessionKey = ShiftReportFormatter.makeReferenceCode(session.businessId, session.terminalUuid)
        sessionState = session.state
        val configState = catalog.observeConfigState()
        val itemsScope = viewModelScope
        val itemsStarted = tb.r0_2.a
        val initialBanner = BannerState.initial
        // Holds BannerState.initial until the config-state flow emits its first value.
        catalogItems = configState.stateIn(itemsScope, itemsStarted, initialBanner)
        val config = catalog.observeConfig()
        val listScope = viewModelScope
        val listStarted = tb.r0_2.a
        // Stays null until observeConfig emits.
        catalogList = config.map { value -> value }.stateIn(listScope, listStarted, null)
    }
}
