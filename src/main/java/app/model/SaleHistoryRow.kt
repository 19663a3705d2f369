package app.model

import java.math.BigDecimal

/** One row of the sale history list. */
data class SaleHistoryRow(
    val id: Long,
    val receiptNo: String?,
    val date: String?,
    val type: String?,
    val customerName: String?,
    val cashierName: String?,
    val paymentMethod: String?,
    val total: BigDecimal,
    val paymentStatus: String?,
    val fiscalStatus: String?,
    val localSyncStatus: String?,
    val clientUuid: String?,
) {
    /** The sale's id, as the receipt rows name it. */
    val saleId: Long get() = id
}
