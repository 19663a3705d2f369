/*
 * Loads outbox rows for one terminal, device and business as OutboxEntity objects, and runs as a
 * function on a SQLiteConnection. The variant fixed at construction picks one of two SELECT
 * statements. Both bind their parameters, hand the statement to readOutbox and close it in a
 * finally block. readOutbox turns each result row into an entity, keeping the order the query
 * returns.
 */
package app.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.ui2.mc_2

// variant 0 reads pending/retryable entries, any other variant reads sales that require attention
class PendingOutboxQuery(
    private val variant: Int,
    private val terminalUuid: String,
    private val deviceUuid: String,
    private val nextAttemptAt: Long,
    private val businessId: Long,
    private val limit: Int,
) : (SQLiteConnection) -> List<OutboxEntity> {
    /**
     * This constructor is chosen when the first argument is a Long and builds variant 0. Overload
     * resolution relies on the differing first parameter types, so a call that starts with a
     * String picks the other query.
     */
    constructor(
        nextAttemptAt: Long,
        terminalUuid: String,
        deviceUuid: String,
        businessId: Long,
        limit: Int,
    ) : this(0, terminalUuid, deviceUuid, nextAttemptAt, businessId, limit)

    /**
     * This constructor starts with terminalUuid and builds variant 1, passing its arguments on in
     * the primary constructor's order.
     */
    constructor(
        terminalUuid: String,
        deviceUuid: String,
        businessId: Long,
        nextAttemptAt: Long,
        limit: Int,
    ) : this(1, terminalUuid, deviceUuid, nextAttemptAt, businessId, limit)

    /**
     * Any variant other than 0, including values passed straight to the primary constructor, falls
     * through to the attention query.
     */
    override fun invoke(connection: SQLiteConnection): List<OutboxEntity> = when (variant) {
        0 -> {
            // Returns PENDING and RETRYABLE_FAILURE rows whose nextAttemptAt has been reached,
            // lowest id first. A row with businessId 0 matches any requested business, so a
            // request for 7 gets rows stored with 7 or with 0.
            val statement = connection.prepare(
                "SELECT * FROM outbox WHERE status IN ('PENDING','RETRYABLE_FAILURE') AND nextAttemptAt <= ? AND terminalUuid = ? AND deviceUuid = ? AND (businessId = ? OR businessId = 0) ORDER BY id ASC LIMIT ?",
            )
            try {
                // Bind order follows the placeholders: nextAttemptAt is the first ? here but the
                // fourth in the other query.
                statement.h(1, nextAttemptAt)
                statement.K(2, terminalUuid)
                statement.K(3, deviceUuid)
                statement.h(4, businessId)
                // In SQLite a limit of 0 returns no rows, and a negative limit places no upper
                // bound.
                statement.h(5, limit.toLong())
                readOutbox(statement)
            } finally {
                statement.close()
            }
        }

        else -> {
            // Returns only sale rows marked REQUIRES_ATTENTION with an exact businessId, so rows
            // stored with 0 are left out. Results are ordered by nextAttemptAt, then id.
            val statement = connection.prepare(
                "SELECT * FROM outbox WHERE type = 'sale' AND status = 'REQUIRES_ATTENTION' AND terminalUuid = ? AND deviceUuid = ? AND businessId = ? AND nextAttemptAt <= ? ORDER BY nextAttemptAt, id LIMIT ?",
            )
            try {
                statement.K(1, terminalUuid)
                statement.K(2, deviceUuid)
                statement.h(3, businessId)
                statement.h(4, nextAttemptAt)
                statement.h(5, limit.toLong())
                readOutbox(statement)
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Column indexes are looked up by name once, before stepping, so a change in the column order
     * of SELECT * does not shift fields. An empty result gives an empty list.
     */
    private fun readOutbox(statement: SQLiteStatement): List<OutboxEntity> {
        val idIndex = mc_2.d(statement, "id")
        val clientUuidIndex = mc_2.d(statement, "clientUuid")
        val typeIndex = mc_2.d(statement, "type")
        val dataJsonIndex = mc_2.d(statement, "dataJson")
        val payloadHashIndex = mc_2.d(statement, "payloadHash")
        val signatureIndex = mc_2.d(statement, "signature")
        val originalTimestampIndex = mc_2.d(statement, "originalTimestamp")
        val terminalUuidIndex = mc_2.d(statement, "terminalUuid")
        val deviceUuidIndex = mc_2.d(statement, "deviceUuid")
        val businessIdIndex = mc_2.d(statement, "businessId")
        val statusIndex = mc_2.d(statement, "status")
        val attemptsIndex = mc_2.d(statement, "attempts")
        val lastErrorIndex = mc_2.d(statement, "lastError")
        val nextAttemptAtIndex = mc_2.d(statement, "nextAttemptAt")
        val serverTransactionIdIndex = mc_2.d(statement, "serverTransactionId")
        val createdAtIndex = mc_2.d(statement, "createdAt")
        val result = ArrayList<OutboxEntity>()
        while (statement.step()) {
            val id = statement.getLong(idIndex)
            val clientUuid = statement.n(clientUuidIndex)
            val type = statement.n(typeIndex)
            val dataJson = statement.n(dataJsonIndex)
            val payloadHash = statement.n(payloadHashIndex)
            val signature = statement.n(signatureIndex)
            val originalTimestamp = statement.n(originalTimestampIndex)
            val terminalUuid = statement.n(terminalUuidIndex)
            val deviceUuid = statement.n(deviceUuidIndex)
            val businessId = statement.getLong(businessIdIndex)
            val status = statement.n(statusIndex)
            // attempts is read as a Long and narrowed to Int.
            val attempts = statement.getLong(attemptsIndex).toInt()
            // Only lastError and serverTransactionId are checked for null before reading; every
            // other column is read as stored.
            val lastError = if (statement.isNull(lastErrorIndex)) null else statement.n(lastErrorIndex)
            val nextAttemptAt = statement.getLong(nextAttemptAtIndex)
            val serverTransactionId = if (statement.isNull(serverTransactionIdIndex)) null else statement.getLong(serverTransactionIdIndex)
            val createdAt = statement.getLong(createdAtIndex)
            result.add(
                OutboxEntity(
                    id = id,
                    clientUuid = clientUuid,
                    type = type,
                    dataJson = dataJson,
                    payloadHash = payloadHash,
                    signature = signature,
                    originalTimestamp = originalTimestamp,
                    terminalUuid = terminalUuid,
                    deviceUuid = deviceUuid,
                    businessId = businessId,
                    status = status,
                    attempts = attempts,
                    lastError = lastError,
                    nextAttemptAt = nextAttemptAt,
                    serverTransactionId = serverTransactionId,
                    createdAt = createdAt,
                ),
            )
        }
        return result
    }
}
