/*
 * Application class that lets Hilt inject a worker factory and a sync coordinator. It hands
 * WorkManager a configuration that uses the injected factory, so workers get their dependencies
 * through injection. At startup it chains a crash handler ahead of any existing default handler.
 * It then schedules two unique periodic jobs, runs the device-active and fatal-crash checks, and
 * starts realtime sync.
 */
package zw.co.intuitone.pos

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import app.di.CrashReportHandler as CrashHandler
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.HiltAndroidApp
import device.markDeviceActiveIfNeeded
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sync.SyncCoordinator
import sync.writeFatalCrashIfAny
import zw.co.intuitone.pos.data.sync.SyncWorker
import zw.co.intuitone.pos.hardware.PrintJobWorker

@HiltAndroidApp
class IntuitonePosApp : Hilt_IntuitonePosApp(), Configuration.Provider {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var realtimeSync: SyncCoordinator

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        // Hilt injects the fields during super.onCreate, so it must run before workerFactory or
        // realtimeSync is used.
        super.onCreate()

        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The previous handler is passed along so that existing uncaught-exception handling can
        // still run after this one.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this, previousHandler))

        scheduleMaintenanceTasks()
    }

    private fun scheduleMaintenanceTasks() {
        val requireNetwork = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Fifteen minutes is the shortest interval WorkManager allows for periodic work. This job
        // waits 30 seconds first and runs only while connected to a network.
        val syncRequest = PeriodicWorkRequestBuilder<SyncWorker>(Duration.ofMinutes(15))
            .setConstraints(requireNetwork)
            .setInitialDelay(30, TimeUnit.SECONDS)
            .build()
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork("intuitone_sync_periodic", ExistingPeriodicWorkPolicy.KEEP, syncRequest)

        // Unlike the sync job, this one has no network constraint.
        val receiptRecoveryRequest = PeriodicWorkRequestBuilder<PrintJobWorker>(15, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork("intuitone_receipt_recovery", ExistingPeriodicWorkPolicy.KEEP, receiptRecoveryRequest)

        markDeviceActiveIfNeeded(app = this)
        writeFatalCrashIfAny(context = this)

        realtimeSync.start(application = this)
    }

    companion object
}
