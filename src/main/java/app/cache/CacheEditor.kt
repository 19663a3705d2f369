package app.cache

import io.CacheFile
import queue.QueuedTask
import tasks.ReleaseTask
import utils.Checks
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicReference

/**
 * One field layout shared by several roles. Built from a [DiskLruCache] and an [Entry]
 * it edits that entry's files. Built from a variant number it holds a lock object and
 * either two lists or a queue that runs submitted tasks one after another; [isClosed]
 * then tells whether a task is currently running.
 */
class CacheEditor {
    val entry: Any
    var written: Any
    var cache: Any
    var isClosed = false

    constructor(variant: Int) {
        when (variant) {
            2 -> {
                entry = Any()
                written = ArrayList<Any>()
                cache = ArrayList<Any>()
                isClosed = true
            }
            else -> {
                entry = Any()
                written = ArrayDeque<QueuedTask>()
                cache = AtomicReference<Any>()
            }
        }
    }

    fun complete(success: Boolean) {
        val cache = cache as DiskLruCache
        synchronized(cache) {
            check(!isClosed) { "editor is closed" }

            // Finish the edit only if the entry still names this editor as its current one;
            // otherwise just mark this editor closed.
            if ((entry as Entry).currentEditor == this) {
                DiskLruCache.completeEdit(cache, this, success)
            }
            isClosed = true
        }
    }

    // Returns the dirty file for the given index, creating it empty if it does not exist yet
    fun getFile(index: Int): CacheFile {
        val cache = cache as DiskLruCache
        synchronized(cache) {
            check(!isClosed) { "editor is closed" }
            (written as BooleanArray)[index] = true
            val dirty: CacheFile = (entry as Entry).dirtyFiles[index]
            val fileSystem: CacheFileSystem = cache.fileSystem
            if (!fileSystem.exists(dirty)) {
                // Opening and closing a sink creates the file empty, so the caller always gets
                // back a path that exists.
                Checks.closeQuietly(fileSystem.sink(dirty))
            }
            return dirty
        }
    }

    // Runs the task now, or queues it if another task is still running
    @Suppress("UNCHECKED_CAST")
    fun submit(runnable: Runnable, executor: Executor) {
        synchronized(entry) {
            if (isClosed) {
                (written as ArrayDeque<QueuedTask>).add(QueuedTask(runnable, executor))
                return
            }
            // The flag means a task is running. It is set under the lock, so a concurrent submit
            // queues its task instead of dispatching beside this one.
            isClosed = true
        }
        // Dispatch happens outside the lock, so execute never runs while entry is held.
        dispatch(runnable, executor)
    }

    // Starts the next queued task, or marks the queue idle when none is left
    @Suppress("UNCHECKED_CAST")
    fun runNext() {
        val next: QueuedTask
        synchronized(entry) {
            val queue = written as ArrayDeque<QueuedTask>
            if (queue.isEmpty()) {
                // The flag is cleared under the same lock that submit checks, so a later submit
                // dispatches directly and no task is left stranded in the queue.
                isClosed = false
                return
            }
            next = queue.remove()
        }
        val executor = next.executor
        dispatch(next.runnable, executor)
    }

    fun dispatch(runnable: Runnable, executor: Executor) {
        val task = ReleaseTask(9, this, runnable)
        try {
            executor.execute(task)
        } catch (e: RejectedExecutionException) {
            // A rejected task is dropped and the next queued one is tried, so one refusal does not
            // stall the queue.
            runNext()
        }
    }

    constructor(cache: DiskLruCache, entry: Entry) {
        this.cache = cache
        this.entry = entry
        // One written flag per file index, set by getFile; an index other than 0 or 1 throws.
        this.written = BooleanArray(2)
    }
}
