package app.model

import java.math.BigDecimal

/** Full details of one sale, including its line items. */
data class SaleHistoryDetail(
    val id: Long,
    val receiptNo: String?,
    val date: String?,
    val type: String?,
    val customer: String?,
    val total: BigDecimal,
    val method: String?,
    val fiscalStatus: String?,
    val isFiscal: Boolean,
    val fiscalReceiptNo: String?,
    val fiscalQrText: String?,
    val fiscalVerificationCode: String?,
    val fiscalDeviceSerial: String?,
    val paymentStatus: String?,
    val cashierName: String?,
    val totalPaid: BigDecimal,
    val localSyncStatus: String?,
    val servedFromDevice: Boolean,
    val changeGiven: BigDecimal,
    val items: ArrayList<SaleHistoryItem>,
)
