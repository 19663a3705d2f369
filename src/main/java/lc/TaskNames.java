// OkHttp's TaskQueue.name (internal to okhttp), which Kotlin source outside the library can't name; used
// by lc/LibraryNames.kt.
package lc;

import okhttp3.internal.concurrent.TaskQueue;

public final class TaskNames {
    private TaskNames() {
    }

    public static String queueName(TaskQueue queue) {
        return queue.getName$okhttp();
    }
}
