package sync

/** The counts of one fiscal retry pass. */
data class FiscalRetryResult(
    val checked: Int,
    val succeeded: Int,
    /** Retries that failed for now and are due again later. */
    val failed: Int,
    /** Entries parked for manual review. */
    val staleFailedSkipped: Int,
) {
    /** Entries that still wait for another automatic retry. */
    val remaining: Int get() = failed
}
