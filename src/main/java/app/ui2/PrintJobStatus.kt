package app.ui2

import printer.NotConfigured
import printer.PermissionDenied
import printer.PrintFailure
import printer.PrintResult
import printer.PrintSuccess

/**
 * The print job state a printer answer leads to: DISPATCHED when every byte went out, REVIEW_REQUIRED
 * when part of the job may already be on paper, RETRYING otherwise (the printer or its setup can
 * still come back).
 */
fun printStatusFor(result: PrintResult): String = when (result) {
    PrintSuccess -> "DISPATCHED"
    is PrintFailure -> if (result.requiresUser) "REVIEW_REQUIRED" else "RETRYING"
    PermissionDenied, NotConfigured -> "RETRYING"
}

/** Wait before the next try of a job: 10 s doubled per attempt, at most 5 minutes. */
fun retryDelayMillis(attempts: Int): Long = minOf(300_000L, (1L shl attempts.coerceIn(0, 5)) * 10_000L)
