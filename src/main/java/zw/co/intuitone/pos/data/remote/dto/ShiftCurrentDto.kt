/*
 * Decodes the current-shift reply: whether a shift is open, its register id and an optional report
 * read from x_report.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the open response, success defaults to true here; registerId and report stay null when
 * their keys are absent.
 */
@Serializable
data class ShiftCurrentDto(
    val success: Boolean = true,

    @SerialName("open")
    val hasOpenShift: Boolean = false,

    @SerialName("register_id")
    val registerId: Long? = null,

    @SerialName("x_report")
    val report: ShiftReportBody? = null,
)
