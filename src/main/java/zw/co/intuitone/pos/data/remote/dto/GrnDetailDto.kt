/*
 * Wraps an optional GRN body with a success flag that defaults to true.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GrnDetailDto(
    val success: Boolean = true,
    val grn: GrnDetailBody? = null
)
