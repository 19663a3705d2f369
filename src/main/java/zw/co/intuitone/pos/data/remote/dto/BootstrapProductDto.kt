/*
 * Describes one product as decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * Kotlin properties and carrying its variations as nested objects.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only productId lacks a default, so a payload without product_id fails to decode. Any other
 * missing key takes its default: a payload holding only product_id gives an empty name,
 * availableForSale false, enableStock 0 and no variations.
 */
@Serializable
data class BootstrapProductDto(
    @SerialName("available_for_sale") val availableForSale: Boolean = false,
    @SerialName("product_id") val productId: Long,
    val name: String = "",
    val sku: String? = null,
    val type: String? = null,
    @SerialName("category_id") val categoryId: Long? = null,
    @SerialName("sub_category_id") val subCategoryId: Long? = null,
    @SerialName("brand_id") val brandId: Long? = null,
    @SerialName("unit_id") val unitId: Long? = null,
    @SerialName("tax_rate_id") val taxRateId: Long? = null,
    @SerialName("enable_stock") val enableStock: Int = 0,
    @SerialName("alert_quantity") val alertQuantity: String? = null,
    val description: String? = null,
    val image: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("pos_favorite") val posFavorite: Boolean = false,
    val variations: List<BootstrapVariationDto> = emptyList(),
)
