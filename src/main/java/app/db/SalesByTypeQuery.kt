/*
 * Loads all sales of one type within an inclusive date range for a business as Sale objects, in
 * transaction-date order. The constructor captures the four query arguments. invoke then takes a
 * SQLite connection, binds those arguments, resolves each column position by name once, and maps
 * every row to a Sale until the rows run out. Nullable columns are checked with isNull before
 * reading, the fiscal flag is turned from an integer into a Boolean, and the statement is closed
 * whether mapping succeeds or throws.
 */
package app.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * Each instance holds one fixed query; invoking it again binds the same four values and queries
 * afresh.
 */
class SalesByTypeQuery(
    @JvmField val businessId: Long,
    @JvmField val type: String,
    @JvmField val fromDate: String,
    @JvmField val toDate: String,
) : Function1<Any?, Any?> {
    /**
     * p1 must be a SQLiteConnection; any other type fails the cast before a statement is prepared.
     */
    override fun invoke(p1: Any?): Any? {
        val _connection = p1 as SQLiteConnection
        // date() on both sides reduces stored timestamps and bounds to the day, so a sale late on
        // the toDate day still matches, and BETWEEN includes both ends. Rows with businessId 0 are
        // returned for every business, alongside the business's own rows. If fromDate is after
        // toDate, or either bound is not a date SQLite can parse, no row matches and the list is
        // empty.
        val _stmt = _connection.prepare("SELECT * FROM sales WHERE type = ? AND date(transactionDate) BETWEEN date(?) AND date(?) AND (businessId = ? OR businessId = 0) ORDER BY transactionDate")
        try {
            // Parameters are 1-based and bound in placeholder order: type, fromDate, toDate, then
            // businessId. Swapping two binds changes the filter without any error.
            var _argIndex = 1
            _stmt.bindText(_argIndex, type)
            _argIndex = 2
            _stmt.bindText(_argIndex, fromDate)
            _argIndex = 3
            _stmt.bindText(_argIndex, toDate)
            _argIndex = 4
            _stmt.bindLong(_argIndex, businessId)
            // Positions are looked up by name, so the mapping does not rely on the table's column
            // order under SELECT *. getColumnIndexOrThrow throws if a named column is absent, so a
            // renamed column fails here before any row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfClientUuid: Int = getColumnIndexOrThrow(_stmt, "clientUuid")
            val _columnIndexOfServerTransactionId: Int = getColumnIndexOrThrow(_stmt, "serverTransactionId")
            val _columnIndexOfReceiptNo: Int = getColumnIndexOrThrow(_stmt, "receiptNo")
            val _columnIndexOfInvoiceNo: Int = getColumnIndexOrThrow(_stmt, "invoiceNo")
            val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transactionDate")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
            val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
            val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
            val _columnIndexOfCashierId: Int = getColumnIndexOrThrow(_stmt, "cashierId")
            val _columnIndexOfCashierName: Int = getColumnIndexOrThrow(_stmt, "cashierName")
            val _columnIndexOfTotalAmount: Int = getColumnIndexOrThrow(_stmt, "totalAmount")
            val _columnIndexOfTotalPaid: Int = getColumnIndexOrThrow(_stmt, "totalPaid")
            val _columnIndexOfChangeAmount: Int = getColumnIndexOrThrow(_stmt, "changeAmount")
            val _columnIndexOfPaymentStatus: Int = getColumnIndexOrThrow(_stmt, "paymentStatus")
            val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "syncStatus")
            val _columnIndexOfReturnParentId: Int = getColumnIndexOrThrow(_stmt, "returnParentId")
            val _columnIndexOfBusinessId: Int = getColumnIndexOrThrow(_stmt, "businessId")
            val _columnIndexOfIsFiscal: Int = getColumnIndexOrThrow(_stmt, "isFiscal")
            val _columnIndexOfFiscalStatus: Int = getColumnIndexOrThrow(_stmt, "fiscalStatus")
            val _columnIndexOfFiscalReceiptNo: Int = getColumnIndexOrThrow(_stmt, "fiscalReceiptNo")
            val _columnIndexOfVerificationCode: Int = getColumnIndexOrThrow(_stmt, "verificationCode")
            val _columnIndexOfFiscalDay: Int = getColumnIndexOrThrow(_stmt, "fiscalDay")
            val _columnIndexOfQrText: Int = getColumnIndexOrThrow(_stmt, "qrText")
            val _columnIndexOfQrImage: Int = getColumnIndexOrThrow(_stmt, "qrImage")
            val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
            val _result: MutableList<Sale> = mutableListOf()
            // step() returns true for each row and false once rows are exhausted, so an empty
            // match leaves the loop at once.
            while (_stmt.step()) {
                val _item: Sale
                val _tmpId: Long
                _tmpId = _stmt.getLong(_columnIndexOfId)
                val _tmpClientUuid: String
                _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
                val _tmpServerTransactionId: Long?
                if (_stmt.isNull(_columnIndexOfServerTransactionId)) {
                    _tmpServerTransactionId = null
                } else {
                    _tmpServerTransactionId = _stmt.getLong(_columnIndexOfServerTransactionId)
                }
                val _tmpReceiptNo: String
                _tmpReceiptNo = _stmt.getText(_columnIndexOfReceiptNo)
                val _tmpInvoiceNo: String?
                if (_stmt.isNull(_columnIndexOfInvoiceNo)) {
                    _tmpInvoiceNo = null
                } else {
                    _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
                }
                val _tmpTransactionDate: String
                _tmpTransactionDate = _stmt.getText(_columnIndexOfTransactionDate)
                val _tmpType: String
                _tmpType = _stmt.getText(_columnIndexOfType)
                val _tmpCustomerId: Long?
                if (_stmt.isNull(_columnIndexOfCustomerId)) {
                    _tmpCustomerId = null
                } else {
                    _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
                }
                val _tmpCustomerName: String?
                if (_stmt.isNull(_columnIndexOfCustomerName)) {
                    _tmpCustomerName = null
                } else {
                    _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
                }
                val _tmpCashierId: Long?
                if (_stmt.isNull(_columnIndexOfCashierId)) {
                    _tmpCashierId = null
                } else {
                    _tmpCashierId = _stmt.getLong(_columnIndexOfCashierId)
                }
                val _tmpCashierName: String?
                if (_stmt.isNull(_columnIndexOfCashierName)) {
                    _tmpCashierName = null
                } else {
                    _tmpCashierName = _stmt.getText(_columnIndexOfCashierName)
                }
                // The three amounts are read as text and passed on as stored, with no numeric
                // parsing here.
                val _tmpTotalAmount: String
                _tmpTotalAmount = _stmt.getText(_columnIndexOfTotalAmount)
                val _tmpTotalPaid: String
                _tmpTotalPaid = _stmt.getText(_columnIndexOfTotalPaid)
                val _tmpChangeAmount: String
                _tmpChangeAmount = _stmt.getText(_columnIndexOfChangeAmount)
                val _tmpPaymentStatus: String
                _tmpPaymentStatus = _stmt.getText(_columnIndexOfPaymentStatus)
                val _tmpSyncStatus: String
                _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
                val _tmpReturnParentId: Long?
                if (_stmt.isNull(_columnIndexOfReturnParentId)) {
                    _tmpReturnParentId = null
                } else {
                    _tmpReturnParentId = _stmt.getLong(_columnIndexOfReturnParentId)
                }
                val _tmpBusinessId: Long
                _tmpBusinessId = _stmt.getLong(_columnIndexOfBusinessId)
                val _tmpIsFiscal: Boolean
                val _tmp: Int
                // isFiscal is stored as an integer: 0 maps to false and any other value, 1 or even
                // 2, maps to true.
                _tmp = _stmt.getLong(_columnIndexOfIsFiscal).toInt()
                _tmpIsFiscal = _tmp != 0
                val _tmpFiscalStatus: String?
                if (_stmt.isNull(_columnIndexOfFiscalStatus)) {
                    _tmpFiscalStatus = null
                } else {
                    _tmpFiscalStatus = _stmt.getText(_columnIndexOfFiscalStatus)
                }
                val _tmpFiscalReceiptNo: String?
                if (_stmt.isNull(_columnIndexOfFiscalReceiptNo)) {
                    _tmpFiscalReceiptNo = null
                } else {
                    _tmpFiscalReceiptNo = _stmt.getText(_columnIndexOfFiscalReceiptNo)
                }
                val _tmpVerificationCode: String?
                if (_stmt.isNull(_columnIndexOfVerificationCode)) {
                    _tmpVerificationCode = null
                } else {
                    _tmpVerificationCode = _stmt.getText(_columnIndexOfVerificationCode)
                }
                val _tmpFiscalDay: String?
                if (_stmt.isNull(_columnIndexOfFiscalDay)) {
                    _tmpFiscalDay = null
                } else {
                    _tmpFiscalDay = _stmt.getText(_columnIndexOfFiscalDay)
                }
                val _tmpQrText: String?
                if (_stmt.isNull(_columnIndexOfQrText)) {
                    _tmpQrText = null
                } else {
                    _tmpQrText = _stmt.getText(_columnIndexOfQrText)
                }
                val _tmpQrImage: String?
                if (_stmt.isNull(_columnIndexOfQrImage)) {
                    _tmpQrImage = null
                } else {
                    _tmpQrImage = _stmt.getText(_columnIndexOfQrImage)
                }
                // createdAt is read as a Long, unlike transactionDate, which stays text and is
                // what the SQL filters and sorts on.
                val _tmpCreatedAt: Long
                _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                // Arguments are positional, so their order must match Sale's constructor
                // parameters exactly; two adjacent String fields swapped here would still compile.
                _item = Sale(_tmpId,_tmpClientUuid,_tmpServerTransactionId,_tmpReceiptNo,_tmpInvoiceNo,_tmpTransactionDate,_tmpType,_tmpCustomerId,_tmpCustomerName,_tmpCashierId,_tmpCashierName,_tmpTotalAmount,_tmpTotalPaid,_tmpChangeAmount,_tmpPaymentStatus,_tmpSyncStatus,_tmpReturnParentId,_tmpBusinessId,_tmpIsFiscal,_tmpFiscalStatus,_tmpFiscalReceiptNo,_tmpVerificationCode,_tmpFiscalDay,_tmpQrText,_tmpQrImage,_tmpCreatedAt)
                _result.add(_item)
            }
            // Rows come back in ascending transactionDate order from the ORDER BY; an empty list
            // means no match rather than an error.
            return _result
        } finally {
            // The finally runs after the return value is computed, so the statement is closed on
            // the normal path and after any exception during binding or mapping.
            _stmt.close()
        }
    }
}
