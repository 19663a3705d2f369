package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Envelope: { success, data, total, last_page, page }. */
@Serializable
data class ReceiptsSearchDto(
    val success: Boolean = true,
    val data: List<ReceiptRowDto> = emptyList(),
    val total: Int = 0,
    @SerialName("last_page") val lastPage: Int = 1,
    @SerialName("page") val currentPage: Int = 1,
)
