/*
 * Overwrites status, lastError, nextAttemptAt, leaseUntil and dispatchedAt of the print job
 * matching idempotencyKey in one UPDATE, so each must be passed even when unchanged.
 */
package app.db

import androidx.sqlite.SQLiteConnection

class PrintJobStatusUpdate(
    private val status: String,
    private val lastError: String?,
    private val nextAttemptAt: Long,
    private val leaseUntil: Long,
    private val dispatchedAt: Long?,
    private val idempotencyKey: String,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        connection.prepare(
            "UPDATE print_jobs SET status = ?, lastError = ?, nextAttemptAt = ?, leaseUntil = ?, dispatchedAt = ? WHERE idempotencyKey = ?",
        ).use { stmt ->
            stmt.bindText(1, status)
            // A null lastError or dispatchedAt writes SQL NULL, which erases the previous value.
            if (lastError == null) stmt.bindNull(2) else stmt.bindText(2, lastError)
            stmt.bindLong(3, nextAttemptAt)
            stmt.bindLong(4, leaseUntil)
            if (dispatchedAt == null) stmt.bindNull(5) else stmt.bindLong(5, dispatchedAt)
            stmt.bindText(6, idempotencyKey)
            stmt.step()
        }
    }
}
