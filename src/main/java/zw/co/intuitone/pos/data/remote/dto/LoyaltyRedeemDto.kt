/*
 * Models the JSON reply to a loyalty points redemption.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a reply missing any key still decodes, with false, null or zero in
 * its place.
 */
@Serializable
data class LoyaltyRedeemDto(
    val success: Boolean = false,
    val message: String? = null,
    val status: String? = null,
    val points: Int = 0,
    val balance: Int = 0,
    @SerialName("dollar_value") val dollarValue: Double = 0.0,
)
