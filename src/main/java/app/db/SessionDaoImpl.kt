/*
 * Every delete goes through purge and every count through count, each a single performSuspending
 * call with a fixed SQL string; the two find methods instead pass ConnectionAction codes to
 * RoomDatabaseUtil. Each delete empties its whole table except print_jobs.
 */
package app.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.ui2.RoomDatabaseUtil

/**
 * Clears the caches when the business changes. Each delete returns the number of rows it removed,
 * each load method counts the work still waiting, and the two find methods move the rows that have
 * no business yet to the given one and return how many moved.
 */
class SessionDaoImpl(
    private val database: RoomDatabase,
) : SessionDao {
    /**
     * Only DISPATCHED jobs are deleted, so the jobs that loadSessionOperator counts survive the
     * clear.
     */
    override suspend fun saveSessionStart(): Int = purge("DELETE FROM print_jobs WHERE status = 'DISPATCHED'")

    override suspend fun updateSessionTotals(): Int = purge("DELETE FROM product_cache")

    override suspend fun clearSessionCart(): Int = purge("DELETE FROM inventory_doc_cache")

    /**
     * This counts every restaurant_ops row, with no status filter, unlike the other load methods.
     */
    override suspend fun loadSessionUser(): Int = count("SELECT COUNT(*) FROM restaurant_ops")

    override suspend fun lockSession(): Int = purge("DELETE FROM tax_rate_cache")

    override suspend fun updateSessionTax(): Int = purge("DELETE FROM payment_method_cache")

    override suspend fun saveSessionEnd(): Int = purge("DELETE FROM sale_lines")

    override suspend fun pauseSession(): Int = purge("DELETE FROM product_shop_state")

    override suspend fun unlockSession(): Int = purge("DELETE FROM combo_component_cache")

    override suspend fun printSession(): Int = purge("DELETE FROM stock_projection_journal")

    override suspend fun exportSession(): Int = purge("DELETE FROM sale_payments")

    /**
     * ConnectionAction 24 moves the outbox rows; findSessionByTerminal uses 25 for the sales.
     */
    override suspend fun findSessionsByDate(localBusinessDay: Long): Int = RoomDatabaseUtil.performSuspending(database, ConnectionAction(24, localBusinessDay), false, true)

    override suspend fun archiveSession(): Int = purge("DELETE FROM held_sale")

    override suspend fun closeSession(): Int = purge("DELETE FROM customer_cache")

    override suspend fun findSessionByTerminal(terminalId: Long): Int = RoomDatabaseUtil.performSuspending(database, ConnectionAction(25, terminalId), false, true)

    override suspend fun voidSession(): Int = purge("DELETE FROM config_cache")

    override suspend fun reconcileSession(): Int = purge("DELETE FROM sales")

    override suspend fun settleSession(): Int = purge("DELETE FROM sync_log")

    /**
     * Only these four outbox statuses count as waiting; rows in any other status are left out.
     */
    override suspend fun loadSessionCustomer(): Int = count("SELECT COUNT(*) FROM outbox WHERE status IN ('PENDING','PROCESSING','RETRYABLE_FAILURE','REQUIRES_ATTENTION')")

    override suspend fun resumeSession(): Int = purge("DELETE FROM inventory_doc_line_cache")

    override suspend fun openSession(): Int = purge("DELETE FROM category_cache")

    override suspend fun refundSession(): Int = purge("DELETE FROM supplier_cache")

    override suspend fun loadSessionOperator(): Int = count("SELECT COUNT(*) FROM print_jobs WHERE status != 'DISPATCHED'")

    /**
     * The fiscal retry queue counts MANUAL_REVIEW where the outbox counts REQUIRES_ATTENTION.
     */
    override suspend fun loadSessionRegister(): Int = count("SELECT COUNT(*) FROM fiscal_retry_queue WHERE status IN ('PENDING','PROCESSING','RETRYABLE_FAILURE','MANUAL_REVIEW')")

    /**
     * Sales still waiting to sync are those whose syncStatus is LOCAL, SYNCING, CONFLICT or
     * FAILED.
     */
    override suspend fun loadSessionStore(): Int = count("SELECT COUNT(*) FROM sales WHERE syncStatus IN ('LOCAL','SYNCING','CONFLICT','FAILED')")

    /**
     * purge passes false, true to performSuspending, the same pair the write calls in
     * PrintJobDaoImpl use.
     */
    private suspend fun purge(sql: String): Int = performSuspending(database, false, true) { it.write(sql) }

    /**
     * count passes true, false, the pair the read-only lookups elsewhere use.
     */
    private suspend fun count(sql: String): Int = performSuspending(database, true, false) { it.count(sql) }
}
