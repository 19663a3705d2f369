/*
 * Builds one diagnostics state stream for the screen from nine flows. An inner combine joins
 * network status, three product queries and the latest sync log into a base DiagnosticsUiState. An
 * outer combine copies that base with the full sync log, the live sync coordinator state, the
 * printer config and the session. The result is passed to o0_2.p together with t0_2.j(this),
 * r0_2.a(2) and a default DiagnosticsUiState(). syncNow is the only call back into the
 * coordinator.
 */
package app.diagnostics

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.t0_2
import app.db.ProductDao
import app.db.SyncLogDao
import app.network.NetworkStatusMonitor
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import printer.ConfigStore
import sync.SyncCoordinator
import tb.j0_2
import tb.o0_2
import tb.r0_2
import zw.co.intuitone.pos.core.session.SessionStore

/**
 * Combines network, outbox, sync log, realtime sync, printer and session state into a single
 * [DiagnosticsUiState] for the diagnostics screen.
 */
class DiagnosticsViewModel(
    private val appContext: Context,
    networkMonitor: NetworkStatusMonitor,
    outboxDao: ProductDao,
    syncLogDao: SyncLogDao,
    private val realtimeSync: SyncCoordinator,
    printerConfigStore: ConfigStore,
    private val session: SessionStore,
) : ViewModel() {
    /**
     * Each combine emits only after every one of its flows has emitted at least once, so state
     * gets no combined value until all nine have produced one. After that, any single emission
     * recomputes the whole copy. Business name, terminal UUID and device UUID come from session
     * calls on each recompute, not from the emitted session state s. A null latest log leaves
     * lastSuccessfulSyncAt null. A printer config named Front with transport BLUETOOTH, paper
     * width 80mm and autoPrint on becomes "Front · bluetooth · 80mm · auto-print". A null config
     * becomes "Not configured".
     */
    val state: StateFlow<DiagnosticsUiState> =
        o0_2.p(
            combine(
                combine(
                    networkMonitor.isOnlineState,
                    outboxDao.observeAllProducts(),
                    outboxDao.observeProductList(),
                    outboxDao.observeProducts(limit = 50),
                    syncLogDao.observeLatest(),
                ) { online, pending, failed, recent, lastSync ->
                    DiagnosticsUiState(
                        online = online,
                        pending = pending,
                        failed = failed,
                        lastSuccessfulSyncAt = lastSync?.at,
                        recent = recent,
                    )
                },
                syncLogDao.observeAll(),
                realtimeSync.state,
                printerConfigStore.getConfigFlow(),
                session.state,
            ) { d, list, m, printerConfig, s ->
                d.copy(
                    log = list,
                    liveSyncPhase = m.phase.name,
                    liveSyncMessage = m.lastError,
                    liveSyncAt = m.lastSyncAtMillis,
                    businessName = session.getBusinessName(),
                    terminalName = s.terminalName,
                    terminalUuid = session.getTerminalUuid(),
                    deviceUuid = session.getOrCreateDeviceUuid(),
                    operatorName = s.userName,
                    printerSummary =
                        printerConfig?.let {
                            "${it.nameText} · ${it.transportType.name.lowercase()} · ${it.paperWidthText}" +
                                if (it.autoPrint) " · auto-print" else ""
                        } ?: "Not configured",
                )
            },
            t0_2.j(this),
            r0_2.a(2),
            DiagnosticsUiState(),
        )

    /** The screen's "Sync now": asks the sync coordinator for a pass. */
    fun syncNow() = realtimeSync.requestSync()
}
