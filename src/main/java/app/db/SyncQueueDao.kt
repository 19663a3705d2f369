package app.db

/** Fiscal retry queue, with the outbox reads the retry pass makes. */
interface SyncQueueDao {
    suspend fun loadPending(businessId: Long): List<OutboxEntity>

    suspend fun updateStatus(id: Long, status: String, lastError: String?, nextAttemptAt: Long, serverTransactionId: Long?)

    suspend fun countPending(businessId: Long): Int

    suspend fun insert(event: FiscalRetryQueueEntity): Long

    suspend fun purgeBefore(cutoff: Long)

    /** Records the outcome of a fiscal retry of [transactionId], queueing the sale when it is not queued yet. */
    suspend fun enqueueEntry(transactionId: Long, status: String, lastError: String?, nextAttemptAt: Long, resolvedAt: Long?)

    /** The queue entry of a sale, with the attempts made so far; null when the sale is not queued. */
    suspend fun markSynced(transactionId: Long): FiscalRetryQueueEntity?

    /** Entries due at [now] that wait for a (first or next) retry, at most 20. */
    suspend fun loadDue(now: Long): List<FiscalRetryQueueEntity>

    /** Marks the entry of a sale as being retried, so a parallel pass leaves it alone. */
    suspend fun claim(transactionId: Long)
}
