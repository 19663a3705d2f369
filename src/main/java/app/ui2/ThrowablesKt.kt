/*
 * Provides helpers for throwables: attaching a suppressed exception with a reflective path for old
 * API levels, and printing a stack trace into a String.
 */
package app.ui2

import cb.SuppressedMethod
import db.ApiVersion
import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.addSuppressedCompat(exception: Throwable) {
    // A throwable is never added to itself, because Throwable.addSuppressed rejects
    // self-suppression with IllegalArgumentException.
    if (this !== exception) {
        val version = ApiVersion.level
        // Below API 19 the suppressed exception is attached through the reflected method.
        if (version != null && version < 19) {
            // If the reflected method is unavailable, the safe call skips it and nothing is
            // attached.
            SuppressedMethod.method?.invoke(this, exception)
        } else {
            addSuppressed(exception)
        }
    }
}

fun Throwable.stackTraceString(): String {
    val sf = StringWriter()
    val writer = PrintWriter(sf)
    printStackTrace(writer)
    // The writer is flushed first so that the whole trace is in the buffer before it is read.
    writer.flush()
    return sf.toString()
}
