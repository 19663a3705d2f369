/*
 * Runs background synchronisation: explicit requests, a timed loop and network changes all lead to
 * runSync. runSync checks connectivity and a terminal id, then, holding a non-blocking mutex,
 * reads outbox counts and refreshes the catalogue, each step with its own timeout. Every result is
 * folded into one SyncState flow. start launches the collectors on an IO scope; before it is
 * called, requestSync only buffers a request.
 */
package sync

import android.app.Application
import app.network.NetworkStatusMonitor
import app.shared.ErrorKind
import app.shared.Failure
import app.sync.CatalogueRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import zw.co.intuitone.pos.core.session.SessionStore

class SyncCoordinator(
    private val syncManager: OutboxSyncer,
    private val catalog: CatalogueRepository,
    private val networkMonitor: NetworkStatusMonitor,
    private val session: SessionStore,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val stateFlow = MutableStateFlow(
        SyncState(
            phase = SyncPhase.IDLE,
            lastSyncAtMillis = null,
            lastError = null,
            pendingWrites = 0,
        ),
    )
    val state: StateFlow<SyncState> = stateFlow.asStateFlow()

    /**
     * A one-slot buffer with DROP_OLDEST means tryEmit never fails, and a burst of requests
     * collapses into a single pending run.
     */
    private val syncRequests = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val mutex = Mutex()
    /**
     * Public and mutable, so code outside this class can set it as well as the network collector
     * in start.
     */
    val online = MutableStateFlow(false)
    /**
     * Makes repeated start calls do nothing.
     */
    private var running = false

    companion object {
        /** Time limit for each sync step. */
        private const val SYNC_OPERATION_TIMEOUT_MS: Long = 45_000L
    }

    fun requestSync() {
        syncRequests.tryEmit(Unit)
    }

    suspend fun runSync() {
        if (!networkMonitor.isConnected()) {
            updatePhase(SyncPhase.OFFLINE)
            return
        }

        val terminalUuid = session.getTerminalUuid()
        if (terminalUuid.isNullOrBlank()) return
        // tryLock returns at once if a sync is already running, so overlapping triggers are
        // skipped rather than queued. The early returns above come before the lock, so they never
        // reach the unlock in finally.
        if (!mutex.tryLock()) return

        try {
            updatePhase(SyncPhase.SYNCING)
            val summary = withTimeoutOrNull(SYNC_OPERATION_TIMEOUT_MS) {
                // If this step times out, summary is null and pendingWrites keeps its previous
                // value.
                syncManager.collectCounts(10)
            }
            val catalogResult = withTimeoutOrNull(SYNC_OPERATION_TIMEOUT_MS) {
                val current = withContext(Dispatchers.IO) { catalog.getVersion() }
                // Version 0 leads to a full catalogue refresh; any other version refreshes only
                // payments. The ?: Unit stops a null payments result from looking like a timeout,
                // because withTimeoutOrNull uses null to signal expiry.
                if (current.toInt() == 0) catalog.refreshCatalogue() else catalog.refreshPayments() ?: Unit
            }
            val catalogError = (catalogResult as? Failure)?.error
            val catalogTimedOut = catalogResult == null

            // Only the catalogue result sets the phase. A timeout gives ERROR with a fixed
            // message. A NETWORK Failure gives OFFLINE, and any other Failure gives ERROR.
            // Anything else gives IDLE and sets lastSyncAtMillis to now.
            stateFlow.update { current ->
                current.copy(
                    phase = when {
                        catalogTimedOut -> SyncPhase.ERROR
                        catalogError == null -> SyncPhase.IDLE
                        catalogError.kind == ErrorKind.NETWORK -> SyncPhase.OFFLINE
                        else -> SyncPhase.ERROR
                    },
                    lastSyncAtMillis = if (catalogError == null && !catalogTimedOut) System.currentTimeMillis() else current.lastSyncAtMillis,
                    lastError = if (catalogTimedOut) "Catalogue sync timed out" else catalogError?.message,
                    pendingWrites = summary?.remaining ?: current.pendingWrites,
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation by collectLatest or the scope is not recorded as a
            // sync error.
            throw e
        } catch (e: Throwable) {
            stateFlow.update { it.copy(phase = SyncPhase.ERROR, lastError = e.message) }
        } finally {
            mutex.unlock()
        }
    }

    private fun updatePhase(phase: SyncPhase) {
        stateFlow.update { it.copy(phase = phase) }
    }

    fun start(application: Application) {
        if (running) return
        running = true
        // Each resumed screen marks the app online and asks for a sync.
        application.registerActivityLifecycleCallbacks(ForegroundTracker(this))

        scope.launch {
            combine(
                syncManager.pendingCount,
                networkMonitor.isOnlineState,
            ) { pendingCount, isOnline ->
                Pair(pendingCount, isOnline)
            }.collectLatest { (_, isOnline) ->
                online.value = isOnline
                if (!isOnline) {
                    updatePhase(SyncPhase.OFFLINE)
                }
            }
        }

        scope.launch {
            // A newer request cancels the running sync and waits for it to finish, so the mutex is
            // free for the new run.
            syncRequests.collectLatest {
                runSync()
            }
        }

        // Periodic sync: every 20 s while online, otherwise re-check every 60 s.
        scope.launch {
            while (true) {
                // Both checks are needed because online is a cached value and may be stale.
                if (online.value && networkMonitor.isConnected()) {
                    runSync()
                    delay(20_000L)
                } else {
                    delay(60_000L)
                }
            }
        }
    }
}
