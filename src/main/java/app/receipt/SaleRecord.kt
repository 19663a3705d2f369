package app.receipt

import app.json.PaymentPlan
import cart.Cart
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

// The receipt a completed sale gets and the device receipt number, made on ReceiptModel's companion
// (SaleRecord.create, DateFormats.localReceiptNo).

/** The names the checkout reaches these helpers by. */
typealias SaleRecord = ReceiptModel
typealias DateFormats = ReceiptModel

/**
 * The device's receipt number: the terminal's first four characters and the local date and time to
 * the second, e.g. "3F2A-240612-143005" (no terminal gives "POS-…").
 */
fun ReceiptModel.Companion.localReceiptNo(terminalUuid: String?): String {
    val prefix = terminalUuid?.filter { it.isLetterOrDigit() }?.take(4)?.uppercase()?.takeIf { it.isNotEmpty() } ?: "POS"
    return prefix + "-" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMMdd-HHmmss"))
}

/**
 * The receipt of [cart] paid by [plan]: its lines and totals, the tenders with their change, the
 * cash rounding ([roundingAdjustment], added to the total) and who sold it. It is queued (not yet
 * on the server) and not fiscal.
 */
fun ReceiptModel.Companion.create(
    cart: Cart,
    plan: PaymentPlan,
    receiptNo: String,
    dateIso: String,
    roundingAdjustment: BigDecimal,
    shopName: String?,
    taxLabel: String?,
    cashier: String?,
    username: String?,
    currencySymbol: String,
): ReceiptModel {
    val totals = cart.computeTotals()
    return ReceiptModel(
        businessName = shopName,
        taxLabel = taxLabel,
        terminalName = cashier,
        cashierName = username,
        customerName = cart.customerName,
        currencySymbol = currencySymbol,
        clientUuid = cart.clientUuid,
        localReceiptNo = receiptNo,
        serverReceiptNo = null,
        serverTransactionId = null,
        dateIso = dateIso,
        lines = cart.items.map { ReceiptLine(it.name, it.quantity, it.unitPriceIncTax, it.discountAmount, it.discountedTotal, it.taxAmount) },
        subtotalIncTax = totals.subtotalIncTax,
        discountTotal = totals.lineDiscountTotal + totals.transactionDiscountValue,
        taxTotal = totals.taxTotal,
        grandTotal = totals.grandTotalIncTax + roundingAdjustment,
        tenders = plan.tenders.map { ReceiptTender(it.methodKey, it.amount, it.tendered, it.changeDue(), it.altCurrencyCode, it.altCurrencyAmount) },
        changeGiven = plan.totalChange(),
        cashRoundingAdjustment = roundingAdjustment,
        fiscal = null,
        queued = true,
        copyLabel = null,
    )
}
