/*
 * Packages one of three database operations as a function applied to an SQLiteConnection, with the
 * mode fixed by whichever public constructor is used. The constructors pack their arguments into
 * text and extra, and invoke unpacks them with casts that match the mode. It then prepares one
 * statement, fills its placeholders by 1-based position and reads the rows, and use closes the
 * statement even when a branch returns from inside it. Callers get a list of SaleEntity, a single
 * PrintJobEntity or null, or Unit, depending on the mode.
 */
package app.db

import androidx.sqlite.SQLiteConnection
import app.ui2.SqlHelpers

// Mode 0 finds the active print job of a sale, mode 1 lists unsynced sales in a date range,
// any other mode runs the given SQL bound with a business id followed by the listed ids.
class SalesDbAction private constructor(private val mode: Int, private val text: String, private val extra: Any?, private val businessId: Long) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Mode 1: text holds the start date and extra the end date. Both pass through SQLite date(),
     * so only the day part of each is compared.
     */
    constructor(startDate: String, endDate: String, businessId: Long) : this(1, startDate, endDate, businessId)
    /**
     * Mode 0: the business id comes first here, unlike the other two constructors; text holds the
     * terminal uuid and extra the sale uuid.
     */
    constructor(businessId: Long, terminalUuid: String, saleUuid: String) : this(0, terminalUuid, saleUuid, businessId)
    /**
     * Mode 2: text is the raw SQL to run and extra is the id list bound after the business id.
     */
    constructor(sql: String, businessId: Long, list: List<*>) : this(2, sql, list, businessId)

    /**
     * The argument must be an SQLiteConnection, or the cast fails with ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val c = p1 as SQLiteConnection
        when (mode) {
            1 -> {
                val start = text
                val end = extra as String
                val businessId = businessId
                val out = ArrayList<SaleEntity?>()
                // Selects every sale still in one of the four unsynced states whose transaction
                // day lies within the range, both ends included, and that belongs to this business
                // or to business id 0.
                c.prepare("SELECT * FROM sales WHERE syncStatus IN ('LOCAL','SYNCING','CONFLICT','FAILED') AND date(transactionDate) BETWEEN date(?) AND date(?) AND (businessId = ? OR businessId = 0)").use { stmt ->
                    stmt.K(1, start)
                    stmt.K(2, end)
                    stmt.h(3, businessId)
                    // Column positions are looked up by name once, before stepping, so the loop
                    // reads each row by index.
                    val cId = SqlHelpers.requireColumnIndex(stmt, "id")
                    val cClientUuid = SqlHelpers.requireColumnIndex(stmt, "clientUuid")
                    val cServerTransactionId = SqlHelpers.requireColumnIndex(stmt, "serverTransactionId")
                    val cReceiptNo = SqlHelpers.requireColumnIndex(stmt, "receiptNo")
                    val cInvoiceNo = SqlHelpers.requireColumnIndex(stmt, "invoiceNo")
                    val cTransactionDate = SqlHelpers.requireColumnIndex(stmt, "transactionDate")
                    val cType = SqlHelpers.requireColumnIndex(stmt, "type")
                    val cCustomerId = SqlHelpers.requireColumnIndex(stmt, "customerId")
                    val cCustomerName = SqlHelpers.requireColumnIndex(stmt, "customerName")
                    val cCashierId = SqlHelpers.requireColumnIndex(stmt, "cashierId")
                    val cCashierName = SqlHelpers.requireColumnIndex(stmt, "cashierName")
                    val cTotalAmount = SqlHelpers.requireColumnIndex(stmt, "totalAmount")
                    val cTotalPaid = SqlHelpers.requireColumnIndex(stmt, "totalPaid")
                    val cChangeAmount = SqlHelpers.requireColumnIndex(stmt, "changeAmount")
                    val cPaymentStatus = SqlHelpers.requireColumnIndex(stmt, "paymentStatus")
                    val cSyncStatus = SqlHelpers.requireColumnIndex(stmt, "syncStatus")
                    val cReturnParentId = SqlHelpers.requireColumnIndex(stmt, "returnParentId")
                    val cBusinessId = SqlHelpers.requireColumnIndex(stmt, "businessId")
                    val cIsFiscal = SqlHelpers.requireColumnIndex(stmt, "isFiscal")
                    val cFiscalStatus = SqlHelpers.requireColumnIndex(stmt, "fiscalStatus")
                    val cFiscalReceiptNo = SqlHelpers.requireColumnIndex(stmt, "fiscalReceiptNo")
                    val cVerificationCode = SqlHelpers.requireColumnIndex(stmt, "verificationCode")
                    val cFiscalDay = SqlHelpers.requireColumnIndex(stmt, "fiscalDay")
                    val cQrText = SqlHelpers.requireColumnIndex(stmt, "qrText")
                    val cQrImage = SqlHelpers.requireColumnIndex(stmt, "qrImage")
                    val cCreatedAt = SqlHelpers.requireColumnIndex(stmt, "createdAt")
                    // Each step advances one row. Nullable columns are tested with isNull first so
                    // SQL NULL becomes Kotlin null. isFiscal is read as an integer, where 1 or any
                    // other non-zero value becomes true and 0 becomes false.
                    while (stmt.step()) {
                        out.add(SaleEntity(stmt.getLong(cId), stmt.n(cClientUuid), (if (stmt.isNull(cServerTransactionId)) null else stmt.getLong(cServerTransactionId)), stmt.n(cReceiptNo), (if (stmt.isNull(cInvoiceNo)) null else stmt.n(cInvoiceNo)), stmt.n(cTransactionDate), stmt.n(cType), (if (stmt.isNull(cCustomerId)) null else stmt.getLong(cCustomerId)), (if (stmt.isNull(cCustomerName)) null else stmt.n(cCustomerName)), (if (stmt.isNull(cCashierId)) null else stmt.getLong(cCashierId)), (if (stmt.isNull(cCashierName)) null else stmt.n(cCashierName)), stmt.n(cTotalAmount), stmt.n(cTotalPaid), stmt.n(cChangeAmount), stmt.n(cPaymentStatus), stmt.n(cSyncStatus), (if (stmt.isNull(cReturnParentId)) null else stmt.getLong(cReturnParentId)), stmt.getLong(cBusinessId), stmt.getLong(cIsFiscal).toInt() != 0, (if (stmt.isNull(cFiscalStatus)) null else stmt.n(cFiscalStatus)), (if (stmt.isNull(cFiscalReceiptNo)) null else stmt.n(cFiscalReceiptNo)), (if (stmt.isNull(cVerificationCode)) null else stmt.n(cVerificationCode)), (if (stmt.isNull(cFiscalDay)) null else stmt.n(cFiscalDay)), (if (stmt.isNull(cQrText)) null else stmt.n(cQrText)), (if (stmt.isNull(cQrImage)) null else stmt.n(cQrImage)), stmt.getLong(cCreatedAt)))
                    }
                }
                // With no matching rows this is an empty list, not null.
                return out
            }
            0 -> {
                val businessId = businessId
                val terminalUuid = text
                val saleUuid = extra as String
                // Among this business's print jobs for the terminal and sale that are still
                // queued, retrying, rendering or sending, only the oldest by createdAt is fetched.
                c.prepare("SELECT * FROM print_jobs WHERE businessId = ? AND terminalUuid = ? AND saleUuid = ? AND status IN ('QUEUED','RETRYING','RENDERING','SENDING') ORDER BY createdAt LIMIT 1").use { stmt ->
                    stmt.h(1, businessId)
                    stmt.K(2, terminalUuid)
                    stmt.K(3, saleUuid)
                    val cIdempotencyKey = SqlHelpers.requireColumnIndex(stmt, "idempotencyKey")
                    val cBusinessId = SqlHelpers.requireColumnIndex(stmt, "businessId")
                    val cTerminalUuid = SqlHelpers.requireColumnIndex(stmt, "terminalUuid")
                    val cSaleUuid = SqlHelpers.requireColumnIndex(stmt, "saleUuid")
                    val cPrinterTransport = SqlHelpers.requireColumnIndex(stmt, "printerTransport")
                    val cPrinterAddress = SqlHelpers.requireColumnIndex(stmt, "printerAddress")
                    val cPayload = SqlHelpers.requireColumnIndex(stmt, "payload")
                    val cStatus = SqlHelpers.requireColumnIndex(stmt, "status")
                    val cAttempts = SqlHelpers.requireColumnIndex(stmt, "attempts")
                    val cCreatedAt = SqlHelpers.requireColumnIndex(stmt, "createdAt")
                    val cNextAttemptAt = SqlHelpers.requireColumnIndex(stmt, "nextAttemptAt")
                    val cLeaseUntil = SqlHelpers.requireColumnIndex(stmt, "leaseUntil")
                    val cLastError = SqlHelpers.requireColumnIndex(stmt, "lastError")
                    val cDispatchedAt = SqlHelpers.requireColumnIndex(stmt, "dispatchedAt")
                    // use is inline, so this return leaves invoke directly while use still closes
                    // the statement. No row gives null; attempts is narrowed to Int, and lastError
                    // and dispatchedAt stay null when their column is NULL.
                    return if (stmt.step()) PrintJobEntity(stmt.n(cIdempotencyKey), stmt.getLong(cBusinessId), stmt.n(cTerminalUuid), stmt.n(cSaleUuid), stmt.n(cPrinterTransport), stmt.n(cPrinterAddress), stmt.n(cPayload), stmt.n(cStatus), stmt.getLong(cAttempts).toInt(), stmt.getLong(cCreatedAt), stmt.getLong(cNextAttemptAt), stmt.getLong(cLeaseUntil), (if (stmt.isNull(cLastError)) null else stmt.n(cLastError)), (if (stmt.isNull(cDispatchedAt)) null else stmt.getLong(cDispatchedAt))) else null
                }
            }
            else -> {
                val businessId = businessId
                // The SQL must hold one placeholder for the business id followed by one per list
                // element, and every element must be a Number. For a list of 7 and 9, the business
                // id goes to position 1, 7 to position 2 and 9 to position 3.
                val excluded = extra as List<*>
                c.prepare(text).use { stmt ->
                    var idx = 1
                    stmt.h(idx++, businessId)
                    excluded.forEach { ex -> stmt.h(idx++, (ex as Number).toLong()) }
                    // The statement is stepped once and the result is ignored, so any rows it
                    // would return are not read.
                    stmt.step()
                }
                return Unit
            }
        }
    }
}
