package zw.co.intuitone.pos.hardware

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import retrofit2.Response
import zw.co.intuitone.pos.data.remote.dto.SaleDetailDto

// What the print worker reads from the server's sale detail before it prints a fiscal receipt.

/** The answer's body when the call succeeded, else null. */
internal val <T> Response<T>.payload: T? get() = if (isSuccessful) body() else null

/** The server's id of the sale. */
internal fun SaleDetailDto.uuid(): Long = serverId ?: id

private fun SaleDetailDto.fiscalText(key: String): String? =
    (fiscalObject?.get(key) as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

/** The fiscal receipt number the authority issued (the sale's own field, else the fiscal block's). */
internal val SaleDetailDto.receiptNumber: String? get() = fiscalReceiptNo ?: fiscalText("receipt_number")

/** True once the fiscal authority has issued the receipt. */
internal fun SaleDetailDto.isIssued(): Boolean = fiscalStatus.equals("success", ignoreCase = true) || fiscalStatus.equals("issued", ignoreCase = true)

internal fun SaleDetailDto.qrPayload(): String? = getQrPayload()

internal fun SaleDetailDto.verificationCode(): String? = getVerificationCode()

internal fun SaleDetailDto.deviceId(): String? = fiscalText("device_id") ?: getDeviceSerialNo()

internal fun SaleDetailDto.serverReceiptNo(): String? = receipt
