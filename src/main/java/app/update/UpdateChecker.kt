package app.update

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.SessionStore

/**
 * Checks the shop's eligible store release and caches the result for 6 hours.
 *
 * ## Lifecycle
 * Calls to [checkForUpdate] within the cache window return immediately
 * (no network hit).
 *
 * ## Mandatory-flag self-clear
 * On a failed re-check (timeout, network error) the mandatory flag of a
 * mandatory `Available` is cleared to fail-open.
 *
 * ## Concurrency
 * A [Mutex] ensures only one network call is in-flight at a time. A second
 * concurrent caller suspends until the first finishes, then re-reads the
 * now-populated cache.
 */
class UpdateChecker(
    private val api: PosApi,
    private val session: SessionStore,
) {

    private val _state = MutableStateFlow<UpdateState>(NoUpdate)
    val stateFlow: StateFlow<UpdateState> = _state.asStateFlow()
    /** The view model reads the state under this name. */
    val state: StateFlow<UpdateState> get() = stateFlow

    private val mutex = Mutex()

    // 0L = never checked
    private var lastCheckEpochMs: Long = 0L

    internal val clock: () -> Long = System::currentTimeMillis

    /**
     * Performs a check if the cached result is at least 6 h old or has never
     * been fetched. Returns immediately if called again within the cache
     * window.
     */
    suspend fun checkForUpdate() {
        mutex.withLock {
            // Skip if fresh cache exists
            if (lastCheckEpochMs > 0L && clock() - lastCheckEpochMs < CACHE_TTL_MS) {
                return
            }

            val dto = try {
                withTimeout(UPDATE_CHECK_TIMEOUT_MS) {
                    api.getAppRelease(BuildConfig.VERSION_NAME, session.getOrCreateDeviceUuid(), BuildConfig.VERSION_CODE).body()!!
                }
            } catch (_: TimeoutCancellationException) {
                // Fail-open: on a timeout, clear a carried-over mandatory flag.
                // Any non-mandatory banner is kept.
                clearMandatoryFlag()
                return
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Rethrow immediately - never swallow structured task cancellation.
                throw e
            } catch (_: Exception) {
                // Any other failure also clears a carried-over mandatory flag.
                clearMandatoryFlag()
                return
            }

            // Cache only a successful fetch; the failures above return before this
            // and stay retryable.
            lastCheckEpochMs = clock()

            _state.value = ReleaseUtils.toUpdateState(dto)
        }
    }

    /**
     * Clears a carried-over mandatory flag (downgrades it to Available
     * mandatory=false) without touching non-mandatory banners.
     */
    private fun clearMandatoryFlag() {
        val current = _state.value
        if (current is Available && current.mandatory) {
            _state.value = current.copy(mandatory = false)
        }
    }

    companion object {
        // 6 hours
        private const val CACHE_TTL_MS = 21_600_000L

        private const val UPDATE_CHECK_TIMEOUT_MS = 8_000L
    }
}
