/*
 * Implements TransitionRepository's print-job operations by handing the database one connection
 * action per call: DaoStatement codes 4 and 5, PrintJobDbOp codes 0 to 2, PrintJobUpdateOp,
 * SalesDbAction, an inline payload UPDATE, and a CacheInsertAdapter built with 11 for inserts.
 * Lookups pass true, false to performSuspending and writes pass false, true. advance runs the
 * superclass's logic inside performInTransactionSuspending, so the overridden calls it makes
 * happen within that one transaction block.
 */
package app.db

import androidx.room.RoomDatabase
import app.ui2.RoomDatabaseUtil
import app.ui2.RoomFlowCreator
import kotlinx.coroutines.flow.Flow

class PrintJobDaoImpl(
    private val database: RoomDatabase,
) : TransitionRepository() {
    /**
     * This counts this terminal's jobs in QUEUED, RETRYING, RENDERING or SENDING and writes
     * nothing.
     */
    override suspend fun markPending(businessId: Long, terminalUuid: String): Int = RoomDatabaseUtil.performSuspending(database, DaoStatement(businessId, terminalUuid, 5), true, false)

    override suspend fun updateOrderStateAt(businessId: Long, terminalUuid: String, dispatchedAt: Long) {
        RoomDatabaseUtil.performSuspending<Int>(database, PrintJobDbOp(businessId, terminalUuid, dispatchedAt, 2), false, true)
    }

    /**
     * This claims the job for rendering. It returns 1 when the key matched a QUEUED or RETRYING
     * job and 0 otherwise, so callers can tell whether they won the claim.
     */
    override suspend fun setVersion(key: String, leaseUntil: Long): Int = RoomDatabaseUtil.performSuspending(database, DaoStatement(leaseUntil, key, 4), false, true)

    override suspend fun updatePayload(idempotencyKey: String, payload: String) {
        // The payload is stored only while the job is RENDERING, that is after a successful
        // setVersion claim. Otherwise no row changes and the discarded Int is the only trace.
        RoomDatabaseUtil.performSuspending<Int>(database, { it.write("UPDATE print_jobs SET payload = ? WHERE idempotencyKey = ? AND status = 'RENDERING'") { bindText(1, payload); bindText(2, idempotencyKey) } }, false, true)
    }

    override suspend fun updateOrderState(businessId: Long, terminalUuid: String, dispatchedAt: Long): Int =
        RoomDatabaseUtil.performSuspending(database, PrintJobDbOp(businessId, terminalUuid, dispatchedAt, 0), false, true)

    override suspend fun findOrder(businessId: Long, terminalUuid: String, dispatchedAt: Long): PrintJobEntity? = RoomDatabaseUtil.performSuspending(database, PrintJobDbOp(businessId, terminalUuid, dispatchedAt, 1), true, false)

    /**
     * The flow is registered on print_jobs and lists the job with this idempotency key.
     */
    override fun observeOrders(key: String): Flow<List<PrintJobEntity>> = RoomFlowCreator.createFlow(database, arrayOf("print_jobs")) { it.rows("SELECT * FROM print_jobs WHERE idempotencyKey = ?", { bindText(1, key) }, ::readPrintJob) }

    override suspend fun advance(
        businessId: Long,
        terminalUuid: String,
        dispatchedAt: Long,
    ): PrintJobEntity? =
        RoomDatabaseUtil.performInTransactionSuspending(database) { super.advance(businessId, terminalUuid, dispatchedAt) }

    /**
     * This inserts the order through helper and returns the new row id.
     */
    override suspend fun nextSequence(order: PrintJobEntity): Long = RoomDatabaseUtil.performSuspending(database, { helper.insertAndGetId(it, order) }, false, true)

    override suspend fun createReprintOrder(businessId: Long, terminalId: String, originalSaleId: String): PrintJobEntity? =
        RoomDatabaseUtil.performSuspending(database, { SalesDbAction(businessId, terminalId, originalSaleId)(it) }, true, false)

    override suspend fun transition(
        key: String,
        status: String,
        lastError: String?,
        nextAttemptAt: Long,
        updatedAt: Long,
        dispatchedAt: Long?,
    ) {
        RoomDatabaseUtil.performSuspending<Unit>(database, PrintJobUpdateOp(status, lastError, nextAttemptAt, updatedAt, dispatchedAt, key), false, true)
    }

    val helper = CacheInsertAdapter(11)
}
