package app.db

/** Fiscal retry queue, with the outbox reads the retry pass makes. */
interface SyncQueueDao {
    suspend fun loadPending(businessId: Long): List<OutboxEntity>

    suspend fun updateStatus(id: Long, status: String, lastError: String?, nextAttemptAt: Long, serverTransactionId: Long?)

    suspend fun countPending(businessId: Long): Int

    suspend fun insert(event: FiscalRetryQueueEntity): Long

    suspend fun purgeBefore(cutoff: Long)
}
