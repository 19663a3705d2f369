/*
 * Holds one user's row of a shift report decoded from JSON, with the snake_case keys mapped to
 * camelCase properties through SerialName.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so a missing key decodes to null for the user fields and to zero for
 * counts and amounts; net is read as sent, not worked out from gross and refunds.
 */
@Serializable
data class ShiftReportUserRow(
    @SerialName("user_id") val userId: Long? = null,
    @SerialName("user_name") val userName: String? = null,
    @SerialName("receipts") val receipts: Int = 0,
    @SerialName("gross") val gross: Double = 0.0,
    @SerialName("refund_count") val refundCount: Int = 0,
    @SerialName("refund_total") val refundTotal: Double = 0.0,
    @SerialName("net") val net: Double = 0.0,
    @SerialName("tax") val tax: Double = 0.0
)
