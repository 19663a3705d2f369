// Names the compiled build gave to OkHttp's task classes (okhttp3.internal.concurrent), pointed at the
// real classes.
@file:Suppress("ClassName", "unused")

package lc

import java.util.logging.Logger
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner

/** TaskQueue.name */
val TaskQueue.b: String get() = TaskNames.queueName(this)

/** TaskRunner.Companion: j = logger */
object d_2 {
    @JvmField
    val j: Logger = TaskRunner.logger
}
