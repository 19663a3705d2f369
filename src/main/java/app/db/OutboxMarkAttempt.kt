/*
 * Records one send attempt on the outbox row whose clientUuid matches, and runs as a function on a
 * SQLiteConnection. Every call adds one to attempts and overwrites status, lastError,
 * nextAttemptAt and serverTransactionId. With no matching row, nothing changes.
 */
package app.db

import androidx.sqlite.SQLiteConnection

class OutboxMarkAttempt(
    private val status: String,
    private val lastError: String?,
    private val nextAttemptAt: Long,
    private val serverTransactionId: Long?,
    private val clientUuid: String,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare(
            "UPDATE outbox SET status = ?, attempts = attempts + 1, lastError = ?, nextAttemptAt = ?, serverTransactionId = ? WHERE clientUuid = ?",
        )
        try {
            statement.K(1, status)
            // Here and for serverTransactionId, null and non-null values take different calls on
            // the statement.
            if (lastError == null) statement.d(2) else statement.K(2, lastError)
            statement.h(3, nextAttemptAt)
            if (serverTransactionId == null) statement.d(4) else statement.h(4, serverTransactionId)
            statement.K(5, clientUuid)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
