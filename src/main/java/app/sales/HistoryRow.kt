/*
 * Holds one sales-history entry, with its total kept as text.
 */
package app.sales

internal data class HistoryRow(
    val id: Long,
    val invoiceNo: String,
    val date: String?,
    val total: String,
    val paymentStatus: String?,
)
