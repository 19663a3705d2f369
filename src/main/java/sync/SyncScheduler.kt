package sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import zw.co.intuitone.pos.data.sync.SyncWorker

/**
 * Schedules a one-off SyncWorker run on a connected network.
 *
 * Enqueued as unique work with ExistingWorkPolicy.REPLACE, so a new call
 * replaces any pending request of the same name.
 */
object SyncScheduler {

    @JvmStatic
    fun scheduleSyncNow(context: Context) {
        val networkConstraint = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // If the expedited quota is used up, the request still runs as ordinary work.
        val request = OneTimeWorkRequestBuilder<SyncWorker>()
            .setConstraints(networkConstraint)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()

        // REPLACE cancels any pending request of this name, so repeated calls leave one run.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "intuitone_sync_now",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }
}
