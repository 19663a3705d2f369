/*
 * Decodes one page of rows; missing keys take their defaults, so {} reads as successful and empty.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TogListDto(
    val success: Boolean = true,
    val data: List<TogListRowDto> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
)
