/*
 * Serializable status reply; absent JSON fields decode as false for success and null for the rest.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GenericStatusDto(
    val success: Boolean = false,
    val status: String? = null,
    val error: String? = null,
    val message: String? = null
)
