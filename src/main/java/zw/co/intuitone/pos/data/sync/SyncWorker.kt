package zw.co.intuitone.pos.data.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sync.TerminalUnlockService
import sync.FiscalRetryService
import sync.OutboxSyncer
import sync.SyncScheduler

class SyncWorker(
    appContext: Context,
    params: WorkerParameters,
    private val syncManager: OutboxSyncer,
    private val fiscalRetryManager: FiscalRetryService,
    private val restaurant: TerminalUnlockService,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        // At most 20 per pass; any remainder makes the run retry.
        val pushed = syncManager.collectCounts(maxBatches = 20)
        val now = System.currentTimeMillis()
        val fiscalRetried = withContext(Dispatchers.IO) {
            fiscalRetryManager.collectCounts(now)
        }

        // The waiter's ops kept offline go out in order; errors from the replay are discarded and never fail the run.
        runCatching { restaurant.replayPendingOps() }
        // A failed count reads as zero, so it alone never forces a retry.
        val pendingCount = runCatching { restaurant.countPendingSyncs() }.getOrDefault(0)

        // Retry the work while anything is still left over
        return if (pushed.remaining <= 0 && fiscalRetried.remaining <= 0 && pendingCount <= 0) {
            ListenableWorker.Result.success()
        } else {
            ListenableWorker.Result.retry()
        }
    }

    companion object {
        /** A one-off sync soon, on a connected network (SyncScheduler's unique "intuitone_sync_now"). */
        @JvmStatic
        fun scheduleSyncNow(context: Context) = SyncScheduler.scheduleSyncNow(context)

        /** The same one-off sync, under the name the shift and order flows call. */
        @JvmStatic
        fun enqueue(context: Context) = SyncScheduler.scheduleSyncNow(context)

        /** The same one-off sync, under the name the checkout calls after a sale. */
        @JvmStatic
        fun schedule(context: Context) = SyncScheduler.scheduleSyncNow(context)
    }
}
