package app.receipt

/** Fiscal (tax authority) details of a receipt, filled once the fiscal device has issued it. */
data class FiscalInfo(
    val receiptNumber: String?,
    val verificationCode: String?,
    val qrPayload: String?,
    val deviceId: String?,
    val status: FiscalStatus,
)
