package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Persisted outbox row holding a sealed request body together with its payload hash and signature.
 */
@Entity(tableName = "outbox")
data class OutboxEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val clientUuid: String,
    val type: String,
    val dataJson: String,
    val payloadHash: String,
    val signature: String,
    val originalTimestamp: String,
    val terminalUuid: String,
    val deviceUuid: String,
    val businessId: Long = 0,
    val status: String = STATUS_PENDING,
    val attempts: Int = INITIAL_ATTEMPTS,
    val lastError: String? = null,
    val nextAttemptAt: Long = 0,
    val serverTransactionId: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
) {
    /**
     * The status strings below also appear as literals in the outbox queries ('PENDING',
     * 'SUCCEEDED'). Renaming a value here would stop those queries from matching the rows.
     */
    /** The row's type under the name the sync services read it by. */
    val entryType: String get() = type

    /** The id the server gave the row, once it took it. */
    val serverId: Long? get() = serverTransactionId

    companion object {
        /**
         * New rows start with zero attempts, and updateStatus never changes this count.
         */
        const val INITIAL_ATTEMPTS = 0
        const val STATUS_PENDING = "PENDING"
        const val STATUS_PROCESSING = "PROCESSING"
        const val STATUS_SUCCEEDED = "SUCCEEDED"
        const val STATUS_RETRYABLE_FAILURE = "RETRYABLE_FAILURE"
        const val STATUS_PERMANENT_FAILURE = "PERMANENT_FAILURE"
        const val STATUS_REQUIRES_ATTENTION = "REQUIRES_ATTENTION"
    }
}
