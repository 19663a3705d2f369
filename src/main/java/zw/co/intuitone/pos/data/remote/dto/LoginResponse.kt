/*
 * Holds the decoded login reply; every field has a default, so absent JSON keys become false or
 * null.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val success: Boolean = false,
    val token: String? = null,
    val user: PosUserDto? = null,
    val business: BusinessRefDto? = null,
    val message: String? = null,
)
