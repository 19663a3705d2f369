package sync

internal class SyncCountLambda(
    private val owner: FiscalRetryService,
    private val since: Long) {

    suspend operator fun invoke(): FiscalRetryResult {
        val pending = owner.dao.loadPending(since)
        // With no pending dispatches, return all-zero counts without purging or retrying anything.
        if (pending.isEmpty()) {
            return FiscalRetryResult(
                checked = 0,
                succeeded = 0,
                failed = 0,
                staleFailedSkipped = 0)
        }

        var succeeded = 0
        var failed = 0
        var staleFailedSkipped = 0

        for (dispatch in pending) {
            // Purge runs before each retry, in the order loadPending returned, using that
            // dispatch's id.
            owner.dao.purgeBefore(dispatch.id)
            // Each retry reuses the since cutoff that loaded the list.
            when (owner.attemptFiscalRetry(dispatch.id, since)) {
                RetryOutcome.SUCCEEDED -> succeeded++
                RetryOutcome.FAILED -> failed++
                RetryOutcome.SKIPPED_STALE_FAILED -> staleFailedSkipped++
            }
        }

        return FiscalRetryResult(
            checked = pending.size,
            succeeded = succeeded,
            failed = failed,
            staleFailedSkipped = staleFailedSkipped)
    }
}
