/*
 * Request body for opening a shift: opening_amount is required and operator_id is optional.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A null operatorId is omitted from the output unless the encoder has encodeDefaults on.
 */
@Serializable
data class ShiftOpenRequest(
    @SerialName("opening_amount") val openingAmount: Double,
    @SerialName("operator_id") val operatorId: Long? = null,
)
