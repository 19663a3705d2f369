/*
 * Runs one fiscal retry for a sale on the IO dispatcher, turns its RetryOutcome into a message for
 * the screen, clears the retry-busy flag and reloads the sale.
 */
package app.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sync.RetryOutcome

internal suspend fun ReceiptViewModel.retryFiscalIssue(issueId: Long) {
    val notice = when (withContext(Dispatchers.IO) { fiscalRetryManager.attemptFiscalRetry(issueId, System.currentTimeMillis()) }) {
        RetryOutcome.SUCCEEDED -> "Fiscal receipt issued."
        RetryOutcome.RETRY -> "Still pending \u2014 TILLWORKS will keep retrying automatically."
        RetryOutcome.MANUAL_REVIEW -> "Could not be fiscalized automatically. Contact support."
    }

    mutableState.value = mutableState.value.copy(fiscalRetryBusy = false, fiscalRetryMessage = notice)
    // beginFiscalIssue clears the detail and actionMessage but not fiscalRetryMessage, so the
    // notice stays visible while the sale reloads.
    beginFiscalIssue(issueId)
}
