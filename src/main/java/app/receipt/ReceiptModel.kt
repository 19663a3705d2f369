/*
 * Holds one sale's data for the receipt screen: header names, local and server receipt numbers,
 * line items, BigDecimal totals, tenders, change, cash rounding and fiscal details. orderId
 * returns serverTransactionId, so it is null whenever that is.
 */
package app.receipt

import java.math.BigDecimal

/**
 * Everything the receipt screen displays.
 */
data class ReceiptModel(
    val businessName: String?,
    val taxLabel: String?,
    val terminalName: String?,
    val cashierName: String?,
    val customerName: String?,
    val currencySymbol: String,
    val clientUuid: String,
    val localReceiptNo: String,
    val serverReceiptNo: String?,
    val serverTransactionId: Long?,
    val dateIso: String,
    val lines: List<ReceiptLine>,
    val subtotalIncTax: BigDecimal,
    val discountTotal: BigDecimal,
    val taxTotal: BigDecimal,
    val grandTotal: BigDecimal,
    val tenders: List<ReceiptTender>,
    val changeGiven: BigDecimal,
    val cashRoundingAdjustment: BigDecimal,
    val fiscal: FiscalInfo?,
    val queued: Boolean,
    val copyLabel: String?,
    val taxNumber: String? = null,
) {
    /** The sale's id on the server, once it has one. */
    val orderId: Long? get() = serverTransactionId

    /**
     * Empty; it gives extension functions a ReceiptModel.Companion receiver.
     */
    companion object
}
