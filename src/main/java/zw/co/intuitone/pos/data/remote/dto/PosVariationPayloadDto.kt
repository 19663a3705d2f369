/*
 * Models a JSON response about a product's variations, mapping snake_case keys through
 * @SerialName.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to false, null or empty; attributes stay as raw
 * JSON elements.
 */
@Serializable
data class PosVariationPayloadDto(
    val success: Boolean = false,
    val message: String? = null,
    @SerialName("product_id")
    val productId: Long? = null,
    val name: String? = null,
    val type: String? = null,
    @SerialName("has_variations")
    val hasVariations: Boolean = false,
    val attributes: List<kotlinx.serialization.json.JsonElement> = emptyList()
)
