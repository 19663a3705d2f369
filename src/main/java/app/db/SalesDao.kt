/*
 * Gives Room queries over the sales, sale_lines and sale_payments tables, linked through saleId. A
 * sale is inserted first, and its returned id is then used for its lines and payments. Sales can
 * later be updated by saleUuid for status or by id for fiscal data. Reads are one-off suspend
 * calls, except for a single Flow that watches the newest sales.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SalesDao {

    /**
     * This reads payment rows, not line items, for every sale id in the list, in one query.
     */
    @Query("SELECT * FROM sale_payments WHERE saleId IN (:saleIds)")
    suspend fun findOrderItemsByIds(saleIds: List<Long>): List<SalePaymentEntity>

    /**
     * ABORT makes a duplicate primary key throw instead of replacing the row. The returned Long is
     * the new row id, which the lines and payments then use as saleId.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertOrder(sale: SaleEntity): Long

    /**
     * Room emits a new list whenever the sales table changes, newest saleDate first, with at most
     * limit rows.
     */
    @Query("SELECT * FROM sales ORDER BY saleDate DESC LIMIT :limit")
    fun findRecentOrders(limit: Int): Flow<List<SaleEntity>>

    @Query("SELECT * FROM sale_payments WHERE saleId = :saleId")
    suspend fun findOrderItems(saleId: Long): List<SalePaymentEntity>

    /**
     * This reads sale_lines rows for every listed sale id.
     */
    @Query("SELECT * FROM sale_lines WHERE saleId IN (:saleIds)")
    suspend fun findOrdersByIds(saleIds: List<Long>): List<SaleLineEntity>

    @Query("SELECT * FROM sales WHERE id = :id")
    suspend fun findOrderById(id: Long): SaleEntity?

    @Query("SELECT COUNT(*) FROM sales")
    suspend fun countOrders(): Long

    /**
     * Room stores Booleans as 0 or 1, so pending = 1 keeps only the lines flagged pending.
     */
    @Query("SELECT * FROM sale_lines WHERE saleId = :saleId AND pending = 1")
    suspend fun findPendingItems(saleId: Long): List<SaleLineEntity>

    /**
     * Returns the newest OPEN sale of this business, or null when it has none.
     */
    @Query("SELECT * FROM sales WHERE status = 'OPEN' AND businessId = :businessId ORDER BY saleDate DESC LIMIT 1")
    suspend fun findLatestOrder(businessId: Long): SaleEntity?

    @Query("SELECT * FROM sales WHERE saleUuid = :uuid LIMIT 1")
    suspend fun findOrderByUuid(uuid: String): SaleEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertOrderItems(items: List<SaleLineEntity>)

    @Query("""
        UPDATE sales SET posStatus = :status, posVersion = :version, _updatedAt = :updatedAt
        WHERE saleUuid = :saleUuid
    """)
    /**
     * Matches on saleUuid rather than id. A null version writes NULL into posVersion, and
     * updatedAt is stored as given, as text.
     */
    suspend fun updateOrderStatus(saleUuid: String, status: String, version: Long?, updatedAt: String)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertOrderPayments(payments: List<SalePaymentEntity>)

    @Query("""
        UPDATE sales SET fiscalStatus = :fiscalStatus, fiscalReceiptNo = :fiscalReceiptNo,
            fiscalDay = :fiscalDay, fiscalQrText = :qrText,
            fiscalVerificationCode = :verificationCode, fiscalServerTransactionId = :serverTransactionId
        WHERE id = :id
    """)
    /**
     * Writes every fiscal column at once by row id, so each one is overwritten even when the
     * caller only means to change some of them.
     */
    suspend fun updateOrder(
        id: Long,
        fiscalStatus: String,
        fiscalReceiptNo: String,
        fiscalDay: String,
        qrText: String,
        verificationCode: String,
        serverTransactionId: String
    )

    // ── Sale search ─────────────────────────────────────────────────────
    @Query("""
        SELECT * FROM sales
        WHERE businessId = :businessId
          AND (:customerName = '' OR customerName LIKE '%' || :customerName || '%' COLLATE NOCASE)
          AND (:receiptNo = '' OR CAST(id AS TEXT) LIKE '%' || :receiptNo || '%')
          AND (:invoiceNo = '' OR fiscalReceiptNo LIKE '%' || :invoiceNo || '%' COLLATE NOCASE)
        ORDER BY saleDate DESC
        LIMIT :limit
    """)
    /**
     * An empty string switches its filter off. receiptNo matches digits anywhere in the id read as
     * text, so "12" finds ids 12, 312 and 1205. A NULL customerName or fiscalReceiptNo never
     * matches a non-empty filter.
     */
    suspend fun searchOrders(
        customerName: String,
        receiptNo: String,
        invoiceNo: String,
        businessId: Long,
        limit: Int
    ): List<SaleEntity>

    @Query("""
        SELECT * FROM sales
        WHERE businessId = :businessId
          AND saleDate BETWEEN :startDate AND :endDate
        ORDER BY saleDate DESC
        LIMIT 100
    """)
    /**
     * BETWEEN includes both ends, and the results are capped at 100 rows.
     */
    suspend fun findOrdersByDate(startDate: String, endDate: String, businessId: Long): List<SaleEntity>

    @Query("""
        SELECT * FROM sales
        WHERE businessId = :businessId
          AND (shippingToName LIKE '%' || :customerName || '%')
          AND shippingToPhone LIKE '%' || :phone || '%'
          AND status = :status
        ORDER BY saleDate DESC
        LIMIT 10
    """)
    /**
     * These filters have no empty-string bypass, so an empty name becomes '%%'. That still drops
     * rows whose shippingToName or shippingToPhone is NULL.
     */
    suspend fun findOrdersByCustomer(customerName: String, phone: String, businessId: Long, status: String): List<SaleEntity>
}
