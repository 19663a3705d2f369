/*
 * Decoded page of SaListRowDto rows; absent JSON fields fall back to defaults.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SaListDto(
    val success: Boolean = true,
    val data: List<SaListRowDto> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
)
