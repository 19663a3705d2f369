package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only productId has no default, so only it is always encoded. The tree goes as its attributes,
 * each with its values (the child serializer PosSerializerProvider case 5 gives).
 */
@Serializable
data class PosVariationWriteRequest(
    @SerialName("product_id")
    val productId: Long,
    @SerialName("sku_type")
    val skuType: String? = null,
    val variations: List<PosVariationAttributeWriteDto> = emptyList()
)
