/*
 * Room table row for one sale in "sales": receipt and invoice numbers, amounts stored as strings,
 * customer and cashier, optional fiscal data, and a sync state. syncStatus takes the string
 * constants from the companion object.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite index lists transactionDate first, so it helps queries that filter on date, or on
 * date and businessId, but not on businessId alone.
 */
@Entity(
    tableName = "sales",
    indices = [
        Index("receiptNo"),
        Index("syncStatus"),
        Index("transactionDate", "businessId"),
        Index("serverTransactionId")
    ]
)
/**
 * Leaving id as 0 lets Room assign the key on insert. createdAt is set when the object is built,
 * not when it is saved.
 */
data class SaleEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val clientUuid: String,
    val serverTransactionId: Long? = null,
    val receiptNo: String,
    val invoiceNo: String? = null,
    val transactionDate: String,
    val type: String,
    val customerId: Long? = null,
    val customerName: String? = null,
    val cashierId: Long? = null,
    val cashierName: String? = null,
    val totalAmount: String,
    val totalPaid: String,
    val changeAmount: String,
    val paymentStatus: String,
    val syncStatus: String = STATUS_LOCAL,         // LOCAL/SYNCING/SYNCED/FAILED/CONFLICT
    val returnParentId: Long? = null,
    val businessId: Long = 0,
    val isFiscal: Boolean = false,
    val fiscalStatus: String? = null,
    val fiscalReceiptNo: String? = null,
    val verificationCode: String? = null,
    val fiscalDay: String? = null,
    val qrText: String? = null,
    val qrImage: String? = null,
    val createdAt: Long = System.currentTimeMillis()
) {
    companion object {
        const val STATUS_NONE = 0
        /**
         * A new row starts as LOCAL because syncStatus defaults to this value.
         */
        const val STATUS_LOCAL = "LOCAL"
        const val STATUS_SYNCING = "SYNCING"
        const val STATUS_SYNCED = "SYNCED"
        const val STATUS_FAILED = "FAILED"
        const val STATUS_CONFLICT = "CONFLICT"
    }
}
