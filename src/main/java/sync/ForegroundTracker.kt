package sync

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts resumed activities. Every resume marks the app online and requests a
 * sync; the app goes offline when the count drops back to zero.
 */
class ForegroundTracker(
    private val syncManager: SyncCoordinator,
) : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityResumed(activity: Activity) {
        // The count goes up on resume, despite the field name. Moving between activities also
        // requests a sync each time.
        startedActivities++
        syncManager.online.value = true
        syncManager.requestSync()
    }

    override fun onActivityPaused(activity: Activity) {
        // The floor of zero keeps a pause without a matching resume from driving the count
        // negative.
        startedActivities = (startedActivities - 1).coerceAtLeast(0)
        // Offline is set only when no activity is resumed. A pause that is followed by another
        // resume stays online.
        if (startedActivities == 0) {
            syncManager.online.value = false
        }
    }
}
