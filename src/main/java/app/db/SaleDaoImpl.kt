/*
 * Stores sales, their lines and their payments in sales, sale_lines and sale_payments, each table
 * with its own insert adapter. insertOrder returns the new row id, which lines and payments carry
 * as saleId. Reads fetch one sale's lines or payments by saleId, or many sales' at once through an
 * IN list. Sync progress lives in syncStatus, serverTransactionId and invoiceNo, written together
 * by updateStatus, while the fiscal receipt is written separately by updateOrder.
 */
package app.db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow

/** Sales recorded on this till, with their lines and payments. */
@Suppress("UNCHECKED_CAST")
class SaleDaoImpl(private val __db: RoomDatabase) : OrderDao {
    /**
     * There is one adapter per table, and each insert call uses the adapter of its own entity
     * type.
     */
    private val __insertAdapterOfSaleEntity = CacheInsertAdapter(15)
    private val __insertAdapterOfSaleLineEntity = CacheInsertAdapter(16)
    private val __insertAdapterOfSalePaymentEntity = CacheInsertAdapter(17)

    /** Sales not yet accepted by the server. */
    override suspend fun countOrders(): Int =
        performSuspending(__db, true, false) {
            // A sale counts while its syncStatus is LOCAL, SYNCING, CONFLICT or FAILED; any other
            // status leaves it out.
            it.count("SELECT COUNT(*) FROM sales WHERE syncStatus IN ('LOCAL','SYNCING','CONFLICT','FAILED')")
        }

    override suspend fun insertOrderPayments(salePaymentEntityList: List<SalePaymentEntity>) =
        performSuspending(__db, false, true) { __insertAdapterOfSalePaymentEntity.insertAll(it, salePaymentEntityList) }

    /** The sale that the server knows under this transaction id. */
    override suspend fun findLatestOrder(id: Long): SaleEntity? =
        performSuspending(__db, true, false, ConnectionAction(20, id)) as SaleEntity?

    override suspend fun findOrderById(id: Long): SaleEntity? =
        performSuspending(__db, true, false, ConnectionAction(18, id)) as SaleEntity?

    override suspend fun findOrderItems(saleId: Long): List<SaleLineEntity> =
        performSuspending(__db, true, false, ConnectionAction(21, saleId)) as List<SaleLineEntity>

    /**
     * Reads the lines of many sales in one query: inList adds one placeholder per id, so three ids
     * give "SELECT * FROM sale_lines WHERE saleId IN (?,?,?)".
     */
    override suspend fun findOrdersByIds(saleIds: List<Long>): List<SaleLineEntity> =
        performSuspending(__db, true, false, RowQuery(4, inList("SELECT * FROM sale_lines WHERE saleId IN (", saleIds.size), saleIds)) as List<SaleLineEntity>

    /** The sale with this client uuid. */
    override suspend fun findOrder(key: String): SaleEntity? =
        performSuspending(__db, true, false) {
            // Null when no sale carries this clientUuid.
            it.firstRow("SELECT * FROM sales WHERE clientUuid = ?", { bindText(1, key) }, ::readSale)
        }

    /** Unsynced sales whose day falls between from and to. */
    override suspend fun findOrdersByDate(from: String, to: String, id: Long): List<SaleEntity> =
        performSuspending(__db, true, false) { SalesDbAction(from, to, id)(it) } as List<SaleEntity>

    /**
     * Uses the same IN-list pattern as findOrdersByIds, over sale_payments.
     */
    override suspend fun findOrderItemsByIds(ids: List<Long>): List<SalePaymentEntity> =
        performSuspending(__db, true, false, RowQuery(3, inList("SELECT * FROM sale_payments WHERE saleId IN (", ids.size), ids)) as List<SalePaymentEntity>

    override suspend fun findPendingItems(saleId: Long): List<SalePaymentEntity> =
        performSuspending(__db, true, false, ConnectionAction(19, saleId)) as List<SalePaymentEntity>

    /**
     * Returns the row id that the lines and payments of this sale then use as saleId.
     */
    override suspend fun insertOrder(saleEntity: SaleEntity): Long =
        performSuspending(__db, false, true) { __insertAdapterOfSaleEntity.insertAndGetId(it, saleEntity) }

    override suspend fun insertOrderItems(lines: List<SaleLineEntity>) =
        performSuspending(__db, false, true) { __insertAdapterOfSaleLineEntity.insertAll(it, lines) }

    /**
     * Re-runs on every change to sales, and limit caps the rows.
     */
    override fun observeOrders(limit: Int): Flow<List<SaleEntity>> =
        createFlow(__db, false, arrayOf("sales")) { RecentRowsQuery(limit, 1)(it) as List<SaleEntity> }

    override suspend fun searchOrders(query: String, from: String, to: String, id: Long, limit: Int): List<SaleEntity> =
        performSuspending(__db, true, false) { SearchSalesQuery(limit, id, query, from, to)(it) } as List<SaleEntity>

    /** Sales of one type (for example a refund) whose day falls between from and to. */
    override suspend fun searchOrdersByCustomer(from: String, to: String, businessId: Long, type: String): List<SaleEntity> =
        performSuspending(__db, true, false, SalesByTypeQuery(businessId, type, from, to)) as List<SaleEntity>

    /** Stores the fiscal receipt of the sale with this server transaction id. */
    override suspend fun updateOrder(id: Long, value1: String, value2: String?, value3: String?, value4: String?, value5: String?, value6: String?) {
        performSuspending(__db, false, true, FiscalSaleUpdate(value1, value2, value3, value4, value5, value6, id))
    }

    /**
     * Every call rewrites all three sync columns with the values given, so a caller that passes
     * null for serverId or receipt does not keep the stored value.
     */
    override suspend fun updateStatus(clientUuid: String, status: String, serverId: Long?, receipt: String?) {
        performSuspending(__db, false, true) {
            it.write("UPDATE sales SET syncStatus = ?, serverTransactionId = ?, invoiceNo = ? WHERE clientUuid = ?") {
                bindText(1, status)
                // serverId and receipt may be null, so they go through the OrNull binds.
                bindLongOrNull(2, serverId)
                bindTextOrNull(3, receipt)
                bindText(4, clientUuid)
            }
        }
    }

    /**
     * Appends one "?" per element and then ")", so a size of 2 gives prefix + "?,?)" and a size of
     * 0 gives prefix + ")".
     */
    private fun inList(prefix: String, size: Int): String =
        StringBuilder(prefix).also { appendPlaceholders(it, size) }.append(")").toString()
}
