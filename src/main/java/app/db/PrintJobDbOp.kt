/*
 * Runs one of four statements on a SQLite connection, chosen by opKind. Kinds 0 and 2 reclaim a
 * business's and terminal's print jobs whose lease has expired, kind 1 fetches the next due job,
 * and any other kind updates a product cache row. Kinds 0 and 2 return ChangesCountUtil's result,
 * kind 1 returns a PrintJobEntity or null, and the last kind returns Unit. terminalUuid is Any?
 * because the product cache kind stores a nullable Long in it.
 */
package app.db

import androidx.sqlite.SQLiteConnection
import app.ui2.ChangesCountUtil
import app.ui2.SqlHelpers

class PrintJobDbOp private constructor(
    private val opKind: Int,
    private val businessId: Long,
    private val terminalUuid: Any?,
    private val timestamp: Long,
) : (SQLiteConnection) -> Any? {
    /**
     * Used for the print job kinds. timestamp is the cutoff compared with leaseUntil in kinds 0
     * and 2, and with nextAttemptAt in kind 1.
     */
    constructor(
        businessId: Long,
        terminalUuid: String,
        timestamp: Long,
        opKind: Int,
    ) : this(opKind, businessId, terminalUuid, timestamp)

    // The product cache update keeps updatedAt in businessId, categoryId in terminalUuid and variationId in timestamp.
    constructor(
        categoryId: Long?,
        updatedAt: Long,
        variationId: Long,
    ) : this(3, updatedAt, categoryId, variationId)

    override fun invoke(connection: SQLiteConnection): Any? {
        return when (opKind) {
            0 -> {
                // Kind 0 moves jobs left in RENDERING whose lease ended at or before timestamp
                // back to QUEUED and clears leaseUntil, so kind 1 can fetch them again once
                // nextAttemptAt is due. For example, leaseUntil 1000 with timestamp 1000
                // qualifies, but leaseUntil 1001 does not.
                connection.prepare(
                    "UPDATE print_jobs SET status = 'QUEUED', leaseUntil = 0 WHERE businessId = ? AND terminalUuid = ? AND status = 'RENDERING' AND leaseUntil <= ?",
                ).use { stmt ->
                    stmt.bindLong(1, businessId)
                    stmt.bindText(2, terminalUuid as String)
                    stmt.bindLong(3, timestamp)
                    stmt.step()
                    // Read on the same connection right after step. This result is what kind 0
                    // returns.
                    ChangesCountUtil.count(connection)
                }
            }
            1 -> {
                // Kind 1 only considers QUEUED or RETRYING jobs whose nextAttemptAt is at or
                // before timestamp. ORDER BY createdAt with LIMIT 1 yields the oldest such job,
                // and ties on createdAt have no defined order.
                connection.prepare(
                    "SELECT * FROM print_jobs WHERE businessId = ? AND terminalUuid = ? AND status IN ('QUEUED','RETRYING') AND nextAttemptAt <= ? ORDER BY createdAt LIMIT 1",
                ).use { stmt ->
                    stmt.bindLong(1, businessId)
                    stmt.bindText(2, terminalUuid as String)
                    stmt.bindLong(3, timestamp)
                    // Indexes are resolved by name before stepping, so the mapping does not depend
                    // on the column order that SELECT * returns.
                    val c_idempotencyKey = SqlHelpers.requireColumnIndex(stmt, "idempotencyKey")
                    val c_businessId = SqlHelpers.requireColumnIndex(stmt, "businessId")
                    val c_terminalUuid = SqlHelpers.requireColumnIndex(stmt, "terminalUuid")
                    val c_saleUuid = SqlHelpers.requireColumnIndex(stmt, "saleUuid")
                    val c_printerTransport = SqlHelpers.requireColumnIndex(stmt, "printerTransport")
                    val c_printerAddress = SqlHelpers.requireColumnIndex(stmt, "printerAddress")
                    val c_payload = SqlHelpers.requireColumnIndex(stmt, "payload")
                    val c_status = SqlHelpers.requireColumnIndex(stmt, "status")
                    val c_attempts = SqlHelpers.requireColumnIndex(stmt, "attempts")
                    val c_createdAt = SqlHelpers.requireColumnIndex(stmt, "createdAt")
                    val c_nextAttemptAt = SqlHelpers.requireColumnIndex(stmt, "nextAttemptAt")
                    val c_leaseUntil = SqlHelpers.requireColumnIndex(stmt, "leaseUntil")
                    val c_lastError = SqlHelpers.requireColumnIndex(stmt, "lastError")
                    val c_dispatchedAt = SqlHelpers.requireColumnIndex(stmt, "dispatchedAt")
                    // LIMIT 1 allows at most one row, and when no job qualifies the result is
                    // null.
                    if (stmt.step()) {
                        // attempts is read as a long and narrowed with toInt. lastError and
                        // dispatchedAt are the only columns checked for NULL, and every other
                        // column is read directly.
                        PrintJobEntity(
                            idempotencyKey = stmt.getText(c_idempotencyKey),
                            businessId = stmt.getLong(c_businessId),
                            terminalUuid = stmt.getText(c_terminalUuid),
                            saleUuid = stmt.getText(c_saleUuid),
                            printerTransport = stmt.getText(c_printerTransport),
                            printerAddress = stmt.getText(c_printerAddress),
                            payload = stmt.getText(c_payload),
                            status = stmt.getText(c_status),
                            attempts = stmt.getLong(c_attempts).toInt(),
                            createdAt = stmt.getLong(c_createdAt),
                            nextAttemptAt = stmt.getLong(c_nextAttemptAt),
                            leaseUntil = stmt.getLong(c_leaseUntil),
                            lastError = if (stmt.isNull(c_lastError)) null else stmt.getText(c_lastError),
                            dispatchedAt = if (stmt.isNull(c_dispatchedAt)) null else stmt.getLong(c_dispatchedAt),
                        )
                    } else {
                        null
                    }
                }
            }
            2 -> {
                // Kind 2 does not requeue an expired SENDING job the way kind 0 does. It moves the
                // job to REVIEW_REQUIRED with an explanatory lastError, because dispatch had
                // already started and a retry could print the receipt twice.
                connection.prepare(
                    "UPDATE print_jobs SET status = 'REVIEW_REQUIRED', lastError = 'Printing was interrupted after dispatch started. Check the receipt before requesting a duplicate.', leaseUntil = 0 WHERE businessId = ? AND terminalUuid = ? AND status = 'SENDING' AND leaseUntil <= ?",
                ).use { stmt ->
                    stmt.bindLong(1, businessId)
                    stmt.bindText(2, terminalUuid as String)
                    stmt.bindLong(3, timestamp)
                    stmt.step()
                    // As in kind 0, this result is the return value.
                    ChangesCountUtil.count(connection)
                }
            }
            else -> {
                connection.prepare(
                    "UPDATE product_cache SET categoryId = ?, updatedAt = ? WHERE variationId = ?",
                ).use { stmt ->
                    if (terminalUuid == null) stmt.bindNull(1) else stmt.bindLong(1, terminalUuid as Long)
                    stmt.bindLong(2, businessId)
                    // timestamp carries variationId for this kind, and every row with that
                    // variationId gets the new values.
                    stmt.bindLong(3, timestamp)
                    stmt.step()
                }
                Unit
            }
        }
    }
}
