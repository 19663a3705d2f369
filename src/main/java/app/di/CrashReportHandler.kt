package app.di

import android.content.Context
import zw.co.intuitone.pos.IntuitonePosApp

/**
 * Records the last uncaught crash in SharedPreferences and then hands it on
 * to the previous handler, if there is one. Failures while recording are
 * ignored so that the original crash still reaches that handler.
 */

class CrashReportHandler(
    val app: IntuitonePosApp,
    val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        runCatching {
            // commit() writes synchronously, unlike apply(), so the record is stored before the
            // previous handler runs.
            app.getSharedPreferences("intuitone_last_crash", Context.MODE_PRIVATE)
                .edit()
                .putLong("at", System.currentTimeMillis())
                .putString("thread", thread.name)
                .putString("type", throwable.javaClass.name)
                .putString("message", throwable.message?.take(500))
                .putString("stack", throwable.stackTraceToString().take(4000))
                .commit()
        }
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
