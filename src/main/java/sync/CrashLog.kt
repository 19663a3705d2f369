package sync

import android.content.Context
import android.util.Log

/**
 * Writes the fatal crash that CrashReportHandler kept in "intuitone_last_crash" to the log on the
 * next start, once, and then forgets it.
 */
fun writeFatalCrashIfAny(context: Context) {
    val prefs = context.getSharedPreferences("intuitone_last_crash", Context.MODE_PRIVATE)
    val at = prefs.getLong("at", 0L)
    if (at <= 0L) return
    Log.e(
        "IntuitonePos",
        "fatal crash at $at in thread ${prefs.getString("thread", null)}: ${prefs.getString("type", null)}: " +
            "${prefs.getString("message", null)}\n${prefs.getString("stack", null)}",
    )
    prefs.edit().clear().apply()
}
