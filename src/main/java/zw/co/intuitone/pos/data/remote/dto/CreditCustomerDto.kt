/*
 * Wraps a credit customer reply: a success flag, an optional CreditCustomerBody, and receipts left
 * as raw JSON elements.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class CreditCustomerDto(
    val success: Boolean = true,
    val customer: CreditCustomerBody? = null,
    val receipts: List<JsonElement> = emptyList(),
)
