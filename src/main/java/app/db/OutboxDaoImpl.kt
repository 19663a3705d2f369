package app.db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow

/**
 * The outbox: every change made offline waits here, signed, until the server takes it. Rows go
 * out in id order; a failed row waits until its nextAttemptAt.
 */
@Suppress("UNCHECKED_CAST")
class OutboxDaoImpl(private val __db: RoomDatabase) : ProductDao {
    private val __insertAdapterOfOutboxEntity = CacheInsertAdapter(9)

    /** Rows still to be sent: pending, being sent or waiting for a retry. */
    override suspend fun countProducts(): Int = performSuspending(__db, true, false) { it.count(QUEUED) }

    /** Deletes the rows the server accepted before the cutoff; returns how many went. */
    override suspend fun purgeBefore(cutoff: Long): Int =
        performSuspending(__db, false, true, ConnectionAction(10, cutoff)) as Int

    /** Withdraws a row that has not been sent yet; returns 1 when it was still waiting. */
    override suspend fun countProductsByCode(code: String): Int =
        performSuspending(__db, false, true) {
            it.write("DELETE FROM outbox WHERE clientUuid = ? AND status IN ('PENDING','RETRYABLE_FAILURE')") { bindText(1, code) }
        }

    /** Marks the row as being sent. */
    override suspend fun deleteProduct(id: String) {
        performSuspending(__db, false, true) { it.write("UPDATE outbox SET status = 'PROCESSING' WHERE clientUuid = ?") { bindText(1, id) } }
    }

    override suspend fun findProduct(id: String): OutboxEntity? =
        performSuspending(__db, true, false) {
            it.firstRow("SELECT * FROM outbox WHERE clientUuid = ?", { bindText(1, id) }, ::readOutbox)
        }

    /** Rows of one type that this device started sending and that still wait for an answer. */
    override suspend fun getByClientUuid(type: String, terminalUuid: String, deviceUuid: String): List<OutboxEntity> =
        performSuspending(__db, true, false) {
            it.rows(
                "SELECT * FROM outbox WHERE type = ? AND terminalUuid = ? AND deviceUuid = ? AND status IN ('PROCESSING','REQUIRES_ATTENTION') ORDER BY id",
                { bindText(1, type); bindText(2, terminalUuid); bindText(3, deviceUuid) },
                ::readOutbox,
            )
        }

    /** Rows of this terminal and device due at [now], oldest first. */
    override suspend fun getDue(businessId: Long, terminalUuid: String, deviceUuid: String, now: Long, limit: Int): List<OutboxEntity> =
        performSuspending(__db, true, false, PendingOutboxQuery(now, terminalUuid, deviceUuid, businessId, limit))

    override suspend fun insertProduct(outboxEntity: OutboxEntity): Long =
        performSuspending(__db, false, true) { __insertAdapterOfOutboxEntity.insertAndGetId(it, outboxEntity) }

    override fun observeAllProducts(): Flow<Int> = createFlow(__db, false, arrayOf("outbox")) { it.count(QUEUED) }

    override fun observeProductByCode(code: String): Flow<String?> =
        createFlow(__db, false, arrayOf("outbox")) {
            it.firstRow("SELECT status FROM outbox WHERE clientUuid = ?", { bindText(1, code) }) { row -> row.getText(0) }
        }

    /** Rows the server refused or that need someone to look at them. */
    override fun observeProductList(): Flow<Int> =
        createFlow(__db, false, arrayOf("outbox")) {
            it.count("SELECT COUNT(*) FROM outbox WHERE status IN ('PERMANENT_FAILURE','REQUIRES_ATTENTION')")
        }

    override fun observeProducts(limit: Int): Flow<List<OutboxEntity>> =
        createFlow(__db, false, arrayOf("outbox")) { RecentRowsQuery(limit, 0)(it) as List<OutboxEntity> }

    /** Sales of this terminal and device that need attention and are due at [from]. */
    override suspend fun searchProducts(query: String, status: String, from: Long, to: Long, limit: Int): List<OutboxEntity> =
        performSuspending(__db, true, false, PendingOutboxQuery(query, status, from, to, limit))

    /** Records the outcome of one send attempt of the row with this client uuid. */
    override suspend fun updateStatus(clientUuid: String, status: String, lastError: String?, nextRetryAt: Long, serverId: Long?) {
        performSuspending(__db, false, true, OutboxMarkAttempt(status, lastError, nextRetryAt, serverId, clientUuid))
    }

    private companion object {
        const val QUEUED = "SELECT COUNT(*) FROM outbox WHERE status IN ('PENDING','PROCESSING','RETRYABLE_FAILURE')"
    }
}
