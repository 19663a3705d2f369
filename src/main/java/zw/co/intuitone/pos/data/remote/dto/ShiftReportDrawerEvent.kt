/*
 * Decodes one drawer event of a shift report from JSON via kotlinx.serialization.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to null, or to 0.0 for amount.
 */
@Serializable
data class ShiftReportDrawerEvent(
    val id: Long? = null,
    val time: String? = null,
    val movement: String? = null,
    val type: String? = null,
    val amount: Double = 0.0,
    @SerialName("pay_method") val payMethod: String? = null,
    val reason: String? = null,
    val note: String? = null,
)
