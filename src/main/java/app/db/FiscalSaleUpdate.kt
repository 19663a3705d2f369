/*
 * Marks every sales row with the given serverTransactionId as fiscal and overwrites six fiscal
 * columns in one UPDATE. Each nullable value is bound as SQL NULL when null, so passing null
 * clears a stored receipt number or QR value rather than keeping it. If no row has that id,
 * nothing changes and no error is raised; invoke returns Unit either way.
 */
package app.db

import androidx.sqlite.SQLiteConnection

class FiscalSaleUpdate(
    private val fiscalStatus: String,
    private val fiscalReceiptNo: String?,
    private val verificationCode: String?,
    private val fiscalDay: String?,
    private val qrText: String?,
    private val qrImage: String?,
    private val serverTransactionId: Long,
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        val connection = receiver as SQLiteConnection
        connection.prepare("UPDATE sales SET isFiscal = 1, fiscalStatus = ?, fiscalReceiptNo = ?, verificationCode = ?, fiscalDay = ?, qrText = ?, qrImage = ? WHERE serverTransactionId = ?").use { statement ->
            statement.bindText(1, fiscalStatus)
            if (fiscalReceiptNo == null) statement.bindNull(2) else statement.bindText(2, fiscalReceiptNo)
            if (verificationCode == null) statement.bindNull(3) else statement.bindText(3, verificationCode)
            if (fiscalDay == null) statement.bindNull(4) else statement.bindText(4, fiscalDay)
            if (qrText == null) statement.bindNull(5) else statement.bindText(5, qrText)
            if (qrImage == null) statement.bindNull(6) else statement.bindText(6, qrImage)
            statement.bindLong(7, serverTransactionId)
            statement.step()
        }
        return Unit
    }
}
