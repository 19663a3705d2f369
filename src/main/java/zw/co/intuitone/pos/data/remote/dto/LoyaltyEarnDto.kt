/*
 * Models a loyalty earn reply; defaults let any omitted JSON field decode anyway.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyEarnDto(
    val success: Boolean = false,
    val status: String? = null,
    val points: Int = 0,
    val balance: Int = 0,
    val message: String? = null,
)
