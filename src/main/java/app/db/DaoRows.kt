/*
 * Gives the generated DAOs their inline SQL plumbing: name-based column reads and null-aware binds
 * on a statement, then write, rows, firstRow and count on a connection, then one reader per
 * entity. Each connection helper prepares its statement, runs the bind block, steps it and closes
 * it through use, even when reading throws. The readers pass columns to the entity constructors by
 * position, so their order must follow each constructor. Names are looked up per row, and a
 * missing column throws.
 */
package app.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// Statement helpers and row readers for the DAO statements that the generated DAOs run inline.

internal fun SQLiteStatement.text(column: String): String = getText(getColumnIndexOrThrow(this, column))

/**
 * isNull is checked first, so a NULL column comes back as null rather than whatever getText yields
 * for it.
 */
internal fun SQLiteStatement.textOrNull(column: String): String? =
    getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getText(it) }

internal fun SQLiteStatement.long(column: String): Long = getLong(getColumnIndexOrThrow(this, column))

internal fun SQLiteStatement.longOrNull(column: String): Long? =
    getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getLong(it) }

/**
 * Any non-zero integer reads as true, e.g. 1 or 2; 0 reads as false.
 */
internal fun SQLiteStatement.flag(column: String): Boolean = long(column) != 0L

/**
 * A null value binds SQL NULL, so a nullable column can be cleared.
 */
internal fun SQLiteStatement.bindTextOrNull(index: Int, value: String?) = if (value == null) bindNull(index) else bindText(index, value)

internal fun SQLiteStatement.bindLongOrNull(index: Int, value: Long?) = if (value == null) bindNull(index) else bindLong(index, value)

/** Runs one write and returns the number of rows it changed. */
internal fun SQLiteConnection.write(sql: String, bind: SQLiteStatement.() -> Unit = {}): Int {
    // The bind block runs before the single step; a write returns no rows, so one step is enough.
    prepare(sql).use { it.bind(); it.step() }
    // The change count is read after the statement is closed, e.g. a DELETE matching three rows
    // gives 3 and one matching none gives 0.
    return getTotalChangedRows(this)
}

/** Reads every row of one query. */
internal fun <T> SQLiteConnection.rows(sql: String, bind: SQLiteStatement.() -> Unit = {}, read: (SQLiteStatement) -> T): List<T> =
    prepare(sql).use { statement ->
        statement.bind()
        val result = ArrayList<T>()
        // Each true step leaves the statement on a row for read; an empty result gives an empty
        // list.
        while (statement.step()) result.add(read(statement))
        result
    }

/** Reads the first row of one query, or null when there is none. */
internal fun <T> SQLiteConnection.firstRow(sql: String, bind: SQLiteStatement.() -> Unit = {}, read: (SQLiteStatement) -> T): T? =
    prepare(sql).use { statement ->
        statement.bind()
        // Only one step runs, so rows after the first are never read.
        if (statement.step()) read(statement) else null
    }

/** Reads a single number, such as a COUNT, or 0 when there is no row. */
internal fun SQLiteConnection.count(sql: String, bind: SQLiteStatement.() -> Unit = {}): Int =
    firstRow(sql, bind) { it.getLong(0).toInt() } ?: 0

/**
 * attempts is stored as a long and narrowed with toInt; nullable columns use the OrNull readers.
 */
internal fun readOutbox(s: SQLiteStatement) = OutboxEntity(
    s.long("id"), s.text("clientUuid"), s.text("type"), s.text("dataJson"), s.text("payloadHash"), s.text("signature"),
    s.text("originalTimestamp"), s.text("terminalUuid"), s.text("deviceUuid"), s.long("businessId"), s.text("status"),
    s.long("attempts").toInt(), s.textOrNull("lastError"), s.long("nextAttemptAt"), s.longOrNull("serverTransactionId"),
    s.long("createdAt"),
)

/**
 * productCount holds the value recountProducts writes; flag turns pendingSync's integer into a
 * Boolean.
 */
internal fun readCategory(s: SQLiteStatement) = CategoryCacheEntity(
    s.long("id"), s.text("name"), s.longOrNull("parentId"), s.textOrNull("shortCode"), s.long("productCount").toInt(),
    s.textOrNull("clientUuid"), s.flag("pendingSync"), s.long("updatedAt"), s.long("sortOrder").toInt(),
)

internal fun readCustomer(s: SQLiteStatement) = CustomerCacheEntity(
    s.long("id"), s.text("name"), s.textOrNull("mobile"), s.textOrNull("customerCode"), s.flag("isCreditAllowed"),
    s.textOrNull("outstanding"), s.textOrNull("creditLimit"),
)

/**
 * Prices, tax percent and quantities come back as text and are not parsed here.
 */
internal fun readProduct(s: SQLiteStatement) = ProductCacheEntity(
    s.long("variationId"), s.long("productId"), s.text("name"), s.textOrNull("sku"), s.textOrNull("subSku"),
    s.textOrNull("barcode"), s.textOrNull("type"), s.longOrNull("categoryId"), s.textOrNull("categoryName"),
    s.longOrNull("unitId"), s.longOrNull("taxRateId"), s.text("taxRatePercent"), s.flag("enableStock"),
    s.text("sellPriceIncTax"), s.text("qtyAvailable"), s.textOrNull("lastPurchaseCost"), s.textOrNull("imageUrl"),
    s.long("updatedAt"), s.textOrNull("clientUuid"), s.flag("pendingSync"), s.flag("isFavorite"), s.longOrNull("brandId"),
)

/**
 * grandTotal stays text, and cartJson stays the raw JSON string.
 */
internal fun readHeldSale(s: SQLiteStatement) = HeldSaleEntity(
    s.long("id"), s.text("clientUuid"), s.text("reference"), s.textOrNull("customerName"), s.long("itemCount").toInt(),
    s.text("grandTotal"), s.text("cartJson"), s.long("heldAt"),
)

internal fun readRestaurantOp(s: SQLiteStatement) = RestaurantOpEntity(
    s.text("opUuid"), s.long("businessId"), s.text("type"), s.textOrNull("targetUuid"), s.text("dataJson"),
    s.longOrNull("operatorId"), s.text("status"), s.textOrNull("error"), s.long("createdAt"), s.long("inflightAt"),
)

internal fun readSyncLog(s: SQLiteStatement) = SyncLogEntity(
    s.long("id"), s.long("at"), s.text("kind"), s.textOrNull("clientUuid"), s.text("outcome"), s.textOrNull("detail"),
)

/**
 * dispatchedAt and lastError may be NULL; the lease and retry times are required longs.
 */
internal fun readPrintJob(s: SQLiteStatement) = PrintJobEntity(
    s.text("idempotencyKey"), s.long("businessId"), s.text("terminalUuid"), s.text("saleUuid"), s.text("printerTransport"),
    s.text("printerAddress"), s.text("payload"), s.text("status"), s.long("attempts").toInt(), s.long("createdAt"),
    s.long("nextAttemptAt"), s.long("leaseUntil"), s.textOrNull("lastError"), s.longOrNull("dispatchedAt"),
)

/**
 * Amounts stay text; the server ids and fiscal fields may be NULL.
 */
internal fun readSale(s: SQLiteStatement) = SaleEntity(
    s.long("id"), s.text("clientUuid"), s.longOrNull("serverTransactionId"), s.text("receiptNo"), s.textOrNull("invoiceNo"),
    s.text("transactionDate"), s.text("type"), s.longOrNull("customerId"), s.textOrNull("customerName"),
    s.longOrNull("cashierId"), s.textOrNull("cashierName"), s.text("totalAmount"), s.text("totalPaid"),
    s.text("changeAmount"), s.text("paymentStatus"), s.text("syncStatus"), s.longOrNull("returnParentId"),
    s.long("businessId"), s.flag("isFiscal"), s.textOrNull("fiscalStatus"), s.textOrNull("fiscalReceiptNo"),
    s.textOrNull("verificationCode"), s.textOrNull("fiscalDay"), s.textOrNull("qrText"), s.textOrNull("qrImage"),
    s.long("createdAt"),
)

internal fun readTaxRate(s: SQLiteStatement) = TaxRateCacheEntity(
    s.long("id"), s.text("name"), s.text("amountPercent"), s.flag("isTaxGroup"),
)

internal fun readPaymentMethod(s: SQLiteStatement) = PaymentMethodCacheEntity(
    s.text("key"), s.text("label"), s.flag("enabled"), s.flag("isCredit"), s.flag("split"), s.flag("opensCashDrawer"),
    s.long("sortOrder").toInt(), s.flag("gatewayMapped"),
)

internal fun readInventoryDoc(s: SQLiteStatement) = InventoryDocCacheEntity(
    s.text("kind"), s.long("docId"), s.text("reference"), s.textOrNull("counterparty"), s.textOrNull("location"),
    s.textOrNull("date"), s.text("total"), s.textOrNull("status"), s.textOrNull("createdBy"), s.textOrNull("paymentType"),
    s.textOrNull("paymentStatus"), s.textOrNull("reason"), s.longOrNull("detailCachedAt"), s.long("cachedAt"),
)

/**
 * The stock delta stays text, read like the amounts above.
 */
internal fun readStockJournal(s: SQLiteStatement) = StockProjectionJournalEntity(
    s.text("clientUuid"), s.long("variationId"), s.text("delta"), s.long("createdAt"),
)
