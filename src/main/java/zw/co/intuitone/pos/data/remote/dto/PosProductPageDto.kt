package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of GET api/pos/products: the rows of the page and how many products match in all.
 */
@Serializable
data class PosProductPageDto(
    @SerialName("products") val items: List<PosProductRowDto> = emptyList(),
    val total: Int = 0,
)
