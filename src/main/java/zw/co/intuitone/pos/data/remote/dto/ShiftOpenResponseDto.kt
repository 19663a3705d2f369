/*
 * Decodes the server's reply to a shift-open request, and can also be built locally to describe a
 * shift opened without any reply. Every field has a default, so a missing key never fails
 * decoding, and success stays false unless the reply sets it.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.network.LenientBooleanSerializer
import app.network.LenientDoubleSerializer
import app.network.LenientNullableLongSerializer
import app.network.LenientStringNullableSerializer

/**
 * error and message are kept as separate fields, and both are null when their keys are absent.
 */
@Serializable
data class ShiftOpenResponseDto(
    @Serializable(with = LenientBooleanSerializer::class)
    val success: Boolean = false,

    @Serializable(with = LenientStringNullableSerializer::class)
    val status: String? = null,

    @SerialName("register_id")
    @Serializable(with = LenientNullableLongSerializer::class)
    val registerId: Long? = null,

    @SerialName("opening_amount")
    @Serializable(with = LenientDoubleSerializer::class)
    val openingAmount: Double = 0.0,

    @SerialName("opened_at")
    @Serializable(with = LenientStringNullableSerializer::class)
    val openedAt: String? = null,

    @SerialName("x_report")
    val report: ShiftReportBody? = null,

    @Serializable(with = LenientStringNullableSerializer::class)
    val error: String? = null,

    @Serializable(with = LenientStringNullableSerializer::class)
    val message: String? = null,
) {
    /**
     * Builds a successful result with status queued_offline, null registerId and no report,
     * keeping only the given amount and open time.
     */
    constructor(openingAmount: Double, openedAt: String?): this(
        success = true,
        status = "queued_offline",
        registerId = null,
        openingAmount = openingAmount,
        openedAt = openedAt,
        report = null,
        error = null,
        message = null
    )
}
