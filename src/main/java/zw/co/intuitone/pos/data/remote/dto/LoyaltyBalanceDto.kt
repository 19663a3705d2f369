/*
 * Holds the decoded loyalty balance and its earn and redeem settings; absent keys take the
 * defaults shown, and four fields read snake_case JSON names.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyBalanceDto(
    val balance: Int = 0,
    val tier: String? = null,
    @SerialName("card_number") val cardNumber: String? = null,
    @SerialName("earn_rate") val earnRate: Double = 1.0,
    @SerialName("redeem_rate") val redeemRate: Double = 0.01,
    @SerialName("min_redeem_points") val minRedeemPoints: Int = 100,
)
