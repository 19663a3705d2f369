/*
 * Describes a JSON body naming a target location, a date, optional notes, line items and a submit
 * token.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Only notes may be left out; transactionDate is a plain String, so its format is not checked
 * here.
 */
@Serializable
data class TogCreateRequest(
    @SerialName("to_location_id") val toLocationId: Long,
    @SerialName("transaction_date") val transactionDate: String,
    val notes: String? = null,
    val lines: List<TogLineRequest>,
    @SerialName("submit_token") val submitToken: String,
)
