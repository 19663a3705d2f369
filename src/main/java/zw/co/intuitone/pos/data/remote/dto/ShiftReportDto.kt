/*
 * Top-level shift report response wrapping a register id and the report body.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * success defaults to false when the key is absent.
 */
@Serializable
data class ShiftReportDto(
    val success: Boolean = false,
    @SerialName("register_id") val registerId: Long? = null,
    val report: ShiftReportBody? = null,
)
