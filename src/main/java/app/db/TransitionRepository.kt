/*
 * Provides Room access to print jobs. It streams unfinished jobs, finds a job by its idempotency
 * key, and moves jobs between states with guarded updates. advance runs findOrder and then
 * setVersion in one transaction, so a job is claimed only while it is still in STATE_RECEIVED.
 * Other updates record step outcomes and payloads, and send jobs that may already have reached the
 * printer to review.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TransitionRepository {
    /**
     * Lists the jobs in the four unfinished states, oldest first; the Flow emits again whenever
     * the table changes.
     */
    @Transaction
    @Query("SELECT * FROM print_job WHERE businessId = :businessId AND state IN ('STATE_RECEIVED', 'STATE_RENDERING', 'STATE_READY', 'STATE_SENDING') ORDER BY createdAt ASC")
    abstract fun observeOrders(businessId: String): Flow<List<PrintJobEntity>>

    /**
     * stateUpdatedAt must be earlier than now. Because a claim stores its lease end there, a job
     * claimed at 1,000,000 is found again only once now passes 1,120,000.
     */
    @Query("SELECT * FROM print_job WHERE businessId = :businessId AND idempotencyKey = :idempotencyKey AND state != 'STATE_DONE' AND stateUpdatedAt < :now LIMIT 1")
    abstract suspend fun findOrder(businessId: Long, idempotencyKey: String, now: Long): PrintJobEntity?

    @Query("SELECT * FROM print_jobs WHERE businessId = :businessId AND terminalUuid = :terminalId AND saleUuid = :originalSaleId AND status IN ('QUEUED','RETRYING','RENDERING','SENDING') ORDER BY createdAt LIMIT 1")
    abstract suspend fun createReprintOrder(businessId: Long, terminalId: String, originalSaleId: String): PrintJobEntity?

    @Query("UPDATE print_job SET stateUpdatedAt = :now WHERE businessId = :businessId AND idempotencyKey = :idempotencyKey")
    abstract suspend fun updateOrderState(businessId: Long, idempotencyKey: String, now: Long): Int

    /**
     * A job whose bytes may have reached the printer before the lease ran out goes to review
     * instead of being printed twice.
     */
    @Query("UPDATE print_jobs SET status = 'REVIEW_REQUIRED', leaseUntil = 0 WHERE businessId = :businessId AND terminalUuid = :terminalUuid AND status = 'SENDING' AND leaseUntil <= :now")
    abstract suspend fun updateOrderStateAt(businessId: Long, terminalUuid: String, now: Long)

    /**
     * Stores the payload only while the job is RENDERING; in any other status no row changes.
     */
    @Query("UPDATE print_jobs SET payload = :payload WHERE idempotencyKey = :idempotencyKey AND status = 'RENDERING'")
    abstract suspend fun updatePayload(idempotencyKey: String, payload: String)

    /**
     * The update is conditional on STATE_RECEIVED, so a second claim on the same key changes 0
     * rows. stateUpdatedAt receives the lease end, not the update time.
     */
    @Query("UPDATE print_job SET state = 'STATE_RENDERING', stateUpdatedAt = :leaseUntil, stateAttempts = stateAttempts + 1 WHERE idempotencyKey = :idempotencyKey AND state = 'STATE_RECEIVED'")
    abstract suspend fun setVersion(idempotencyKey: String, leaseUntil: Long): Int

    // Claims the order for a 120 s lease; returns it with one more attempt, or null if not claimed.
    @Transaction
    open suspend fun advance(businessId: Long, idempotencyKey: String, now: Long): PrintJobEntity? {
        // If no job is eligible, nothing is claimed.
        val order = findOrder(businessId, idempotencyKey, now) ?: return null
        // The lease ends at now + 120,000 ms.
        val claimed = setVersion(order.idempotencyKey, now + 120_000L)
        // The returned copy is the row as read before the update, with attempts raised by one in
        // memory only.
        return if (claimed == 1) order.copy(attempts = order.attempts + 1) else null
    }

    /**
     * A plain insert uses ABORT, so a conflicting row throws; the result is the new row id.
     */
    @Insert
    abstract suspend fun nextSequence(order: PrintJobEntity): Long

    /**
     * This leaves stateUpdatedAt as stored, so findOrder sees the job again only once now passes
     * that value. It returns the number of rows changed.
     */
    @Query("UPDATE print_job SET state = 'STATE_RECEIVED' WHERE businessId = :businessId AND idempotencyKey = :idempotencyKey")
    abstract suspend fun markPending(businessId: Long, idempotencyKey: String): Int

    /**
     * Records the outcome of one step; a printedAt marks the job as dispatched.
     */
    @Query("UPDATE print_jobs SET status = :status, lastError = :lastError, nextAttemptAt = :nextAttemptAt, leaseUntil = :leaseUntil, dispatchedAt = :printedAt WHERE idempotencyKey = :idempotencyKey")
    abstract suspend fun transition(
        idempotencyKey: String,
        status: String,
        lastError: String?,
        nextAttemptAt: Long = 0L,
        leaseUntil: Long = 0L,
        printedAt: Long? = null
    )

    companion object {
        const val DEFAULT_STATE = 0
    }
}
