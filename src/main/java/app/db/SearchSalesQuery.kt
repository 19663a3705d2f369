/*
 * Runs one filtered sales search against an SQLiteConnection and returns the matches as SaleEntity
 * objects, newest transaction first and at most limit of them. All filters come from constructor
 * fields, so an instance can be invoked repeatedly with the same criteria. Rows are restricted to
 * the given business plus business id 0, and the column mapping matches the one used for unsynced
 * sales in SalesDbAction.
 */
package app.db

import androidx.sqlite.SQLiteConnection
import app.ui2.SqlHelpers

// Searches sales by receipt, invoice, customer or cashier name within a date range.
class SearchSalesQuery(private val limit: Int, private val businessId: Long, private val searchText: String, private val startDate: String, private val endDate: String) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val c = p1 as SQLiteConnection
        val out = ArrayList<SaleEntity?>()
        // Each ? is a separate placeholder, so searchText is bound five times. An empty searchText
        // makes the first test true and returns every sale in the date range. Otherwise it is a
        // substring match, where SQLite LIKE ignores ASCII case and any % or _ inside searchText
        // acts as a wildcard. For example, a search for 12 matches receipt R-0012 or a cashier
        // name containing 12.
        c.prepare("SELECT * FROM sales WHERE (? = '' OR receiptNo LIKE '%' || ? || '%' OR invoiceNo LIKE '%' || ? || '%' OR customerName LIKE '%' || ? || '%' OR cashierName LIKE '%' || ? || '%') AND date(transactionDate) BETWEEN date(?) AND date(?) AND (businessId = ? OR businessId = 0) ORDER BY transactionDate DESC LIMIT ?").use { stmt ->
            stmt.K(1, searchText)
            stmt.K(2, searchText)
            stmt.K(3, searchText)
            stmt.K(4, searchText)
            stmt.K(5, searchText)
            stmt.K(6, startDate)
            stmt.K(7, endDate)
            stmt.h(8, businessId)
            // The limit is bound as a Long; in SQLite a negative LIMIT removes the cap.
            stmt.h(9, limit.toLong())
            // Column positions are resolved by name once, before the row loop.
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
            // Nullable columns go through isNull so SQL NULL maps to null, and isFiscal becomes
            // true for any non-zero value.
            while (stmt.step()) {
                out.add(SaleEntity(stmt.getLong(cId), stmt.n(cClientUuid), (if (stmt.isNull(cServerTransactionId)) null else stmt.getLong(cServerTransactionId)), stmt.n(cReceiptNo), (if (stmt.isNull(cInvoiceNo)) null else stmt.n(cInvoiceNo)), stmt.n(cTransactionDate), stmt.n(cType), (if (stmt.isNull(cCustomerId)) null else stmt.getLong(cCustomerId)), (if (stmt.isNull(cCustomerName)) null else stmt.n(cCustomerName)), (if (stmt.isNull(cCashierId)) null else stmt.getLong(cCashierId)), (if (stmt.isNull(cCashierName)) null else stmt.n(cCashierName)), stmt.n(cTotalAmount), stmt.n(cTotalPaid), stmt.n(cChangeAmount), stmt.n(cPaymentStatus), stmt.n(cSyncStatus), (if (stmt.isNull(cReturnParentId)) null else stmt.getLong(cReturnParentId)), stmt.getLong(cBusinessId), stmt.getLong(cIsFiscal).toInt() != 0, (if (stmt.isNull(cFiscalStatus)) null else stmt.n(cFiscalStatus)), (if (stmt.isNull(cFiscalReceiptNo)) null else stmt.n(cFiscalReceiptNo)), (if (stmt.isNull(cVerificationCode)) null else stmt.n(cVerificationCode)), (if (stmt.isNull(cFiscalDay)) null else stmt.n(cFiscalDay)), (if (stmt.isNull(cQrText)) null else stmt.n(cQrText)), (if (stmt.isNull(cQrImage)) null else stmt.n(cQrImage)), stmt.getLong(cCreatedAt)))
            }
        }
        // An empty result is an empty list, never null.
        return out
    }
}
