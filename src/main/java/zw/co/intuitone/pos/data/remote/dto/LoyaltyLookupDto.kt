/*
 * Models a loyalty lookup reply; customer and loyalty stay null when the JSON omits them.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyLookupDto(
    val success: Boolean = false,
    val message: String? = null,
    val customer: LoyaltyCustomerDto? = null,
    val loyalty: LoyaltyBalanceDto? = null,
)
