/*
 * Models the server's reply to a shift close. Each scalar field is decoded with a lenient
 * serializer, and the two report fields use ShiftReportBodySerializer. Absent keys fall back to
 * the declared defaults. The secondary constructor builds the same shape on the till for a close
 * queued offline: it marks the close as successful and accepted, sets status to "queued_offline"
 * and leaves both report fields null, so reportBody is null. Callers read reportBody to get
 * zReport, or printableReport if zReport is null.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientBooleanSerializer
import app.network.LenientDoubleSerializer
import app.network.LenientLongSerializer
import app.network.LenientStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key takes its default: booleans become false, amounts 0.0, and ids and strings null.
 * So {"success":true} decodes with accepted=false, variance=0.0 and shiftId=null. A positional
 * call with five arguments of types (Long?, String?, String?, Double, Double) resolves to the
 * offline constructor, because the primary constructor's first parameter is a Boolean.
 */
@Serializable
data class ShiftCloseResponseDto(
    @Serializable(with = LenientBooleanSerializer::class)
    val success: Boolean = false,
    @Serializable(with = LenientBooleanSerializer::class)
    val accepted: Boolean = false,
    @Serializable(with = LenientBooleanSerializer::class)
    val replayed: Boolean = false,
    @Serializable(with = LenientBooleanSerializer::class)
    @SerialName("already_closed") val alreadyClosed: Boolean = false,
    @Serializable(with = LenientLongSerializer::class)
    @SerialName("shift_id") val shiftId: Long? = null,
    @Serializable(with = LenientStringSerializer::class)
    val status: String? = null,
    @Serializable(with = LenientStringSerializer::class)
    @SerialName("opened_at") val openedAt: String? = null,
    @Serializable(with = LenientStringSerializer::class)
    @SerialName("closed_at") val closedAt: String? = null,
    @Serializable(with = LenientDoubleSerializer::class)
    @SerialName("opening_float") val openingFloat: Double = 0.0,
    @Serializable(with = LenientDoubleSerializer::class)
    @SerialName("expected_cash") val expectedCash: Double = 0.0,
    @Serializable(with = LenientDoubleSerializer::class)
    @SerialName("counted_cash") val countedCash: Double = 0.0,
    @Serializable(with = LenientDoubleSerializer::class)
    val variance: Double = 0.0,
    @Serializable(with = LenientStringSerializer::class)
    @SerialName("report_reference") val reportReference: String? = null,
    @Serializable(with = ShiftReportBodySerializer::class)
    @SerialName("printable_report") val printableReport: ShiftReportBody? = null,
    @Serializable(with = ShiftReportBodySerializer::class)
    @SerialName("z_report") val zReport: ShiftReportBody? = null,
    @Serializable(with = LenientStringSerializer::class)
    val error: String? = null,
    @Serializable(with = LenientStringSerializer::class)
    val message: String? = null,
) {
    /** Local result for a close that was queued while offline. */
    constructor(
        shiftId: Long?,
        openedAt: String?,
        closedAt: String?,
        openingFloat: Double,
        countedCash: Double,
    ) : this(
        success = true,
        accepted = true,
        shiftId = shiftId,
        status = "queued_offline",
        openedAt = openedAt,
        closedAt = closedAt,
        openingFloat = openingFloat,
        countedCash = countedCash,
        message = "Shift closed on this till. The Z report is produced when the close reaches the server.",
    )

    /** The Z report to print: the server's z_report, else its printable report. */
    val reportBody: ShiftReportBody? get() = zReport ?: printableReport
}
