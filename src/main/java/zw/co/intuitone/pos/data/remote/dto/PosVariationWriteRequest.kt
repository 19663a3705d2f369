package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only productId has no default, so only it is always encoded.
 */
@Serializable
data class PosVariationWriteRequest(
    @SerialName("product_id")
    val productId: Long,
    @SerialName("sku_type")
    val skuType: String? = null,
    val variations: List<PosVariationValueWriteDto> = emptyList()
)
