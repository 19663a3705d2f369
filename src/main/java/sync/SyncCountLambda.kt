/*
 * Retries the fiscal dispatches that loadDue returns for a given time, handing each to the owning
 * FiscalRetryService and tallying the outcomes into a FiscalRetryResult.
 */
package sync

internal class SyncCountLambda(
    private val owner: FiscalRetryService,
    private val since: Long) {

    suspend operator fun invoke(): FiscalRetryResult {
        val pending = owner.dao.loadDue(since)
        // With nothing due, all counts are zero and no claims or retries are made.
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
            // Each entry is claimed before its retry, in the order loadDue returned them.
            owner.dao.claim(dispatch.transactionId)
            // Each outcome adds one to a counter, so three dispatches ending SUCCEEDED, RETRY and
            // MANUAL_REVIEW give checked 3 with 1, 1 and 1.
            when (owner.attemptFiscalRetry(dispatch.transactionId, since)) {
                RetryOutcome.SUCCEEDED -> succeeded++
                RetryOutcome.RETRY -> failed++
                RetryOutcome.MANUAL_REVIEW -> staleFailedSkipped++
            }
        }

        return FiscalRetryResult(
            checked = pending.size,
            succeeded = succeeded,
            failed = failed,
            staleFailedSkipped = staleFailedSkipped)
    }
}
