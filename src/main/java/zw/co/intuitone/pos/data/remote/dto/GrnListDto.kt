/*
 * One page of GRN rows; missing keys default to no rows, total zero, page one.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GrnListDto(
    val success: Boolean = true,
    val data: List<GrnListRowDto> = emptyList(),
    val total: Int = 0,
    val page: Int = 1
)
