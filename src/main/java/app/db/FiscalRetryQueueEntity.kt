package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A new row defaults to PENDING with zero attempts and nextAttemptAt 0, and createdAt is taken at
 * construction.
 */
@Entity(tableName = "fiscal_retry_queue")
data class FiscalRetryQueueEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val transactionId: Long,
    val clientUuid: String? = null,
    val status: String = "PENDING",
    val attempts: Int = 0,
    val lastError: String? = null,
    val nextAttemptAt: Long = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val resolvedAt: Long? = null,
) {
    /** How many retries were made, under the name the retry service reads it by. */
    val attemptCount: Int get() = attempts

    companion object
}
