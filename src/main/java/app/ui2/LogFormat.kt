/*
 * Formats log text: one line per queue task event, and nanosecond durations rounded to µs, ms or
 * s.
 */
package app.ui2

import lc.b
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue

/** Logs [name] at FINE level between the queue's name and the task's name. */
fun logFineVerbose(time: Task, entry: TaskQueue, name: String) {
    val logger = lc.d_2.j
    logger.fine("${entry.b} ${"%-22s".format(name)}: ${time.name}")
}

fun formatDuration(time: Long): String {
    // Rounds half away from zero at each unit; 999_500 ns already moves to ms, giving (999_500 +
    // 500_000) / 1_000_000 = 1 ms.
    val format = when {
        time <= -999_500_000L -> "${(time - 500_000_000) / 1_000_000_000} s "
        time <= -999_500L     -> "${(time - 500_000) / 1_000_000} ms"
        time <= 0L            -> "${(time - 500) / 1000} µs"
        time < 999_500L       ->  "${(time + 500) / 1000} µs"
        time < 999_500_000L   ->  "${(time + 500_000) / 1_000_000} ms"
        else                  ->  "${(time + 500_000_000) / 1_000_000_000} s "
    }
    return "%6s".format(format)
}
