/*
 * Holds the server's reply to a drawer transaction: each scalar field goes through a lenient
 * serializer, and x_report goes through ShiftReportBodySerializer. Every field has a default, so a
 * key missing from the JSON keeps that default, such as success false.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientBooleanSerializer
import app.network.LenientNullableLongSerializer
import app.network.LenientStringNullableSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The no-argument constructor builds a reply without the server: success is true, status is
 * "queued_offline", and transactionId, report and error stay null.
 */
@Serializable
data class DrawerTransactionResponseDto(
    @Serializable(with = LenientBooleanSerializer::class)
    @SerialName("success") val success: Boolean = false,
    @Serializable(with = LenientStringNullableSerializer::class)
    @SerialName("status") val status: String? = null,
    @Serializable(with = LenientNullableLongSerializer::class)
    @SerialName("transaction_id") val transactionId: Long? = null,
    /** X-report body. */
    @Serializable(with = ShiftReportBodySerializer::class)
    @SerialName("x_report") val report: ShiftReportBody? = null,
    @Serializable(with = LenientStringNullableSerializer::class)
    @SerialName("error") val error: String? = null,
    @Serializable(with = LenientStringNullableSerializer::class)
    @SerialName("message") val message: String? = null
) {
    /** Response for a transaction kept on the till until the network is back. */
    constructor() : this(
        success = true,
        status = "queued_offline",
        message = "Saved on this till; it will be sent when the network is back."
    )
}
