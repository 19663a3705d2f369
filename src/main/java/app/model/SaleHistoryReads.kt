package app.model

import java.math.BigDecimal

// The sale history fields under the names the receipt and refund screens read them by.

val SaleHistoryDetail.saleId: Long get() = id
val SaleHistoryDetail.receiptNumber: String? get() = receiptNo
val SaleHistoryDetail.createdAt: String? get() = date
val SaleHistoryDetail.amountTendered: BigDecimal get() = totalPaid
val SaleHistoryDetail.paymentMethod: String? get() = method
val SaleHistoryDetail.lines: List<SaleHistoryItem> get() = items
val SaleHistoryDetail.fiscalNumber: String? get() = fiscalReceiptNo
val SaleHistoryDetail.fiscalCode: String? get() = fiscalVerificationCode
val SaleHistoryDetail.fiscalUrl: String? get() = fiscalQrText
val SaleHistoryDetail.fiscalIssuedAt: String? get() = fiscalDeviceSerial

val SaleHistoryItem.id: Long get() = sellLineId
val SaleHistoryItem.quantity: BigDecimal get() = qty
val SaleHistoryItem.unitPrice: BigDecimal get() = price

/** The most of this line that can still be returned. */
val SaleHistoryItem.maxQty: BigDecimal get() = qtyRefundable

// The names the sale detail screen's content reads them by.
val SaleHistoryDetail.status: String? get() = fiscalStatus
val SaleHistoryDetail.fiscalReceiptNumber: String? get() = fiscalReceiptNo
val SaleHistoryDetail.employeeName: String? get() = cashierName
val SaleHistoryDetail.customerName: String? get() = customer
val SaleHistoryDetail.fiscalised: Boolean get() = isFiscal
val SaleHistoryDetail.verificationCode: String? get() = fiscalVerificationCode
val SaleHistoryDetail.deviceId: String? get() = fiscalDeviceSerial

/** The most of this line that can still be returned. */
val SaleHistoryItem.returnableQuantity: BigDecimal get() = qtyRefundable

/** The receipt number the sale detail screen is titled with. */
val SaleHistoryDetail.receiptId: String? get() = receiptNo

/** Set once every line of the sale has been returned in full. */
val SaleHistoryDetail.returned: Boolean get() = items.isNotEmpty() && items.all { it.qtyReturned >= it.qty }
