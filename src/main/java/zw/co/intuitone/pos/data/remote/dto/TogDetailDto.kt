/*
 * Response wrapper: an absent success reads as true, an absent tog as null.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TogDetailDto(
    val success: Boolean = true,
    val tog: TogDetailBody? = null,
)
