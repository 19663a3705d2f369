/*
 * Reads the most recent rows of one of two tables and maps them to entities, with limit capping
 * the count. Kind 0 reads outbox rows, newest id first, into OutboxEntity objects. Any other kind
 * reads sales rows by descending transactionDate into Sale objects. As a (SQLiteConnection) ->
 * Any? function, it can be handed to code that supplies the connection. Each branch prepares its
 * statement, binds the limit, and looks up every column index by name once. It then steps through
 * the rows building one object per row and closes the statement in a finally block.
 */
package app.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.ui2.SqlHelpers

/**
 * kind selects the table: only 0 picks outbox, and every other value, negative ones included,
 * picks sales.
 */
public class RecentRowsQuery(
  public val limit: Int,
  public val kind: Int,
) : (SQLiteConnection) -> Any? {
  /**
   * Returns a MutableList<OutboxEntity> or a MutableList<Sale> typed as Any?, so callers must cast
   * to the list type that matches kind. An empty table yields an empty list.
   */
  public override operator fun invoke(_connection: SQLiteConnection): Any? {
    when (this.kind) {
      0 -> {
        val _sql: String = "SELECT * FROM outbox ORDER BY id DESC LIMIT ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // limit is the only parameter; SQLite treats a negative LIMIT as no limit, and 0 gives
          // an empty list.
          _stmt.bindLong(_argIndex, limit.toLong())
          // Column indexes are resolved by name before the loop, so the per-row reads do not
          // depend on the column order of SELECT *.
          val _columnIndexOfId: Int = SqlHelpers.requireColumnIndex(_stmt, "id")
          val _columnIndexOfClientUuid: Int = SqlHelpers.requireColumnIndex(_stmt, "clientUuid")
          val _columnIndexOfType: Int = SqlHelpers.requireColumnIndex(_stmt, "type")
          val _columnIndexOfDataJson: Int = SqlHelpers.requireColumnIndex(_stmt, "dataJson")
          val _columnIndexOfPayloadHash: Int = SqlHelpers.requireColumnIndex(_stmt, "payloadHash")
          val _columnIndexOfSignature: Int = SqlHelpers.requireColumnIndex(_stmt, "signature")
          val _columnIndexOfOriginalTimestamp: Int =
              SqlHelpers.requireColumnIndex(_stmt, "originalTimestamp")
          val _columnIndexOfTerminalUuid: Int = SqlHelpers.requireColumnIndex(_stmt, "terminalUuid")
          val _columnIndexOfDeviceUuid: Int = SqlHelpers.requireColumnIndex(_stmt, "deviceUuid")
          val _columnIndexOfBusinessId: Int = SqlHelpers.requireColumnIndex(_stmt, "businessId")
          val _columnIndexOfStatus: Int = SqlHelpers.requireColumnIndex(_stmt, "status")
          val _columnIndexOfAttempts: Int = SqlHelpers.requireColumnIndex(_stmt, "attempts")
          val _columnIndexOfLastError: Int = SqlHelpers.requireColumnIndex(_stmt, "lastError")
          val _columnIndexOfNextAttemptAt: Int = SqlHelpers.requireColumnIndex(_stmt, "nextAttemptAt")
          val _columnIndexOfServerTransactionId: Int =
              SqlHelpers.requireColumnIndex(_stmt, "serverTransactionId")
          val _columnIndexOfCreatedAt: Int = SqlHelpers.requireColumnIndex(_stmt, "createdAt")
          val _result: MutableList<OutboxEntity> = mutableListOf()
          // step() returns false once the rows run out, which ends the loop.
          while (_stmt.step()) {
            val _item: OutboxEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpClientUuid: String
            _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
            val _tmpType: String
            _tmpType = _stmt.getText(_columnIndexOfType)
            val _tmpDataJson: String
            _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
            val _tmpPayloadHash: String
            _tmpPayloadHash = _stmt.getText(_columnIndexOfPayloadHash)
            val _tmpSignature: String
            _tmpSignature = _stmt.getText(_columnIndexOfSignature)
            val _tmpOriginalTimestamp: String
            _tmpOriginalTimestamp = _stmt.getText(_columnIndexOfOriginalTimestamp)
            val _tmpTerminalUuid: String
            _tmpTerminalUuid = _stmt.getText(_columnIndexOfTerminalUuid)
            val _tmpDeviceUuid: String
            _tmpDeviceUuid = _stmt.getText(_columnIndexOfDeviceUuid)
            val _tmpBusinessId: Long
            _tmpBusinessId = _stmt.getLong(_columnIndexOfBusinessId)
            val _tmpStatus: String
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
            val _tmpAttempts: Int
            // attempts is read as a 64-bit integer and narrowed with toInt, which keeps only the
            // low 32 bits of values outside the Int range.
            _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
            // lastError is nullable, so a SQL NULL becomes null instead of being read as text.
            val _tmpLastError: String?
            if (_stmt.isNull(_columnIndexOfLastError)) {
              _tmpLastError = null
            } else {
              _tmpLastError = _stmt.getText(_columnIndexOfLastError)
            }
            val _tmpNextAttemptAt: Long
            _tmpNextAttemptAt = _stmt.getLong(_columnIndexOfNextAttemptAt)
            // A NULL serverTransactionId maps to null rather than to a number.
            val _tmpServerTransactionId: Long?
            if (_stmt.isNull(_columnIndexOfServerTransactionId)) {
              _tmpServerTransactionId = null
            } else {
              _tmpServerTransactionId = _stmt.getLong(_columnIndexOfServerTransactionId)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            // Arguments are positional, so their order must match the OutboxEntity constructor.
            // Adding or moving a column means changing the index lookup, the read and this call
            // together.
            _item = 
                OutboxEntity(_tmpId,_tmpClientUuid,_tmpType,_tmpDataJson,_tmpPayloadHash,_tmpSignature,_tmpOriginalTimestamp,_tmpTerminalUuid,_tmpDeviceUuid,_tmpBusinessId,_tmpStatus,_tmpAttempts,_tmpLastError,_tmpNextAttemptAt,_tmpServerTransactionId,_tmpCreatedAt)
            _result.add(_item)
          }
          // Returning from inside try still runs the finally block, so the statement is closed on
          // success as well as when a read throws.
          return _result
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // transactionDate is text, so DESC orders by string comparison. That gives the newest
        // first only when the stored strings sort the same way as the times they hold.
        val _sql: String = "SELECT * FROM sales ORDER BY transactionDate DESC LIMIT ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, limit.toLong())
          // This branch resolves 26 columns, one for each Sale constructor argument.
          val _columnIndexOfId: Int = SqlHelpers.requireColumnIndex(_stmt, "id")
          val _columnIndexOfClientUuid: Int = SqlHelpers.requireColumnIndex(_stmt, "clientUuid")
          val _columnIndexOfServerTransactionId: Int =
              SqlHelpers.requireColumnIndex(_stmt, "serverTransactionId")
          val _columnIndexOfReceiptNo: Int = SqlHelpers.requireColumnIndex(_stmt, "receiptNo")
          val _columnIndexOfInvoiceNo: Int = SqlHelpers.requireColumnIndex(_stmt, "invoiceNo")
          val _columnIndexOfTransactionDate: Int =
              SqlHelpers.requireColumnIndex(_stmt, "transactionDate")
          val _columnIndexOfType: Int = SqlHelpers.requireColumnIndex(_stmt, "type")
          val _columnIndexOfCustomerId: Int = SqlHelpers.requireColumnIndex(_stmt, "customerId")
          val _columnIndexOfCustomerName: Int = SqlHelpers.requireColumnIndex(_stmt, "customerName")
          val _columnIndexOfCashierId: Int = SqlHelpers.requireColumnIndex(_stmt, "cashierId")
          val _columnIndexOfCashierName: Int = SqlHelpers.requireColumnIndex(_stmt, "cashierName")
          val _columnIndexOfTotalAmount: Int = SqlHelpers.requireColumnIndex(_stmt, "totalAmount")
          val _columnIndexOfTotalPaid: Int = SqlHelpers.requireColumnIndex(_stmt, "totalPaid")
          val _columnIndexOfChangeAmount: Int = SqlHelpers.requireColumnIndex(_stmt, "changeAmount")
          val _columnIndexOfPaymentStatus: Int = SqlHelpers.requireColumnIndex(_stmt, "paymentStatus")
          val _columnIndexOfSyncStatus: Int = SqlHelpers.requireColumnIndex(_stmt, "syncStatus")
          val _columnIndexOfReturnParentId: Int = SqlHelpers.requireColumnIndex(_stmt, "returnParentId")
          val _columnIndexOfBusinessId: Int = SqlHelpers.requireColumnIndex(_stmt, "businessId")
          val _columnIndexOfIsFiscal: Int = SqlHelpers.requireColumnIndex(_stmt, "isFiscal")
          val _columnIndexOfFiscalStatus: Int = SqlHelpers.requireColumnIndex(_stmt, "fiscalStatus")
          val _columnIndexOfFiscalReceiptNo: Int =
              SqlHelpers.requireColumnIndex(_stmt, "fiscalReceiptNo")
          val _columnIndexOfVerificationCode: Int =
              SqlHelpers.requireColumnIndex(_stmt, "verificationCode")
          val _columnIndexOfFiscalDay: Int = SqlHelpers.requireColumnIndex(_stmt, "fiscalDay")
          val _columnIndexOfQrText: Int = SqlHelpers.requireColumnIndex(_stmt, "qrText")
          val _columnIndexOfQrImage: Int = SqlHelpers.requireColumnIndex(_stmt, "qrImage")
          val _columnIndexOfCreatedAt: Int = SqlHelpers.requireColumnIndex(_stmt, "createdAt")
          // Rows are added in the order SQLite returns them, so the list keeps the descending
          // transactionDate order.
          val _result: MutableList<Sale> = mutableListOf()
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
            // customerId, cashierId and returnParentId are optional, and each NULL becomes null in
            // the Sale.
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
            // totalAmount, totalPaid and changeAmount are kept as text exactly as stored; no
            // numeric parsing happens here.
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
            // isFiscal is stored as an integer: any nonzero value, such as 1, gives true, and 0
            // gives false.
            val _tmpIsFiscal: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsFiscal).toInt()
            _tmpIsFiscal = _tmp != 0
            // The fiscal and QR fields below are all nullable and follow the same isNull-then-read
            // pattern.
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
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            // As with OutboxEntity, the 26 positional arguments must follow the Sale constructor
            // order.
            _item = 
                Sale(_tmpId,_tmpClientUuid,_tmpServerTransactionId,_tmpReceiptNo,_tmpInvoiceNo,_tmpTransactionDate,_tmpType,_tmpCustomerId,_tmpCustomerName,_tmpCashierId,_tmpCashierName,_tmpTotalAmount,_tmpTotalPaid,_tmpChangeAmount,_tmpPaymentStatus,_tmpSyncStatus,_tmpReturnParentId,_tmpBusinessId,_tmpIsFiscal,_tmpFiscalStatus,_tmpFiscalReceiptNo,_tmpVerificationCode,_tmpFiscalDay,_tmpQrText,_tmpQrImage,_tmpCreatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          // Releases the sales statement even when a column lookup or read throws.
          _stmt.close()
        }
      }
    }
  }
}
