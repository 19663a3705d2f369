package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Lightweight loyalty customer identifier (id plus optional name/mobile/email).
 */
@Serializable
data class LoyaltyCustomerDto(
    val id: Long,
    val name: String? = null,
    val mobile: String? = null,
    val email: String? = null,
)
