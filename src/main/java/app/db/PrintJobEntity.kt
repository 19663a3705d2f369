package app.db

import androidx.room.Entity

/**
 * A print job; new jobs start as QUEUED. [payload] holds the job's content as text.
 */
@Entity(
    tableName = "print_jobs",
    primaryKeys = ["idempotencyKey", "businessId", "terminalUuid"]
)
/**
 * The same idempotencyKey may recur across businesses or terminals; only the key, business and
 * terminal together must be unique.
 */
data class PrintJobEntity(
    val idempotencyKey: String,
    val businessId: Long,
    val terminalUuid: String,
    val saleUuid: String,
    val printerTransport: String,
    val printerAddress: String,
    val payload: String,
    val status: String = "QUEUED",
    val attempts: Int = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val nextAttemptAt: Long = 0L,
    val leaseUntil: Long = 0L,
    val lastError: String? = null,
    val dispatchedAt: Long? = null
) {
    /** The job's fields under the names the print screens read. */
    val statusValue: String get() = status
    val lastErrorValue: String? get() = lastError
    val idempotencyKeyValue: String get() = idempotencyKey

    companion object { const val NO_FLAGS = 0 } }
