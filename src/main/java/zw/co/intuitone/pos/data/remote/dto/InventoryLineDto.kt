/*
 * Holds one inventory line decoded from JSON; every field defaults to null, so keys missing from
 * the payload still decode.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Quantity, cost, price, stock and amount stay raw JsonElement values, accepting a JSON number,
 * string or other shape, so callers must convert them to numbers themselves.
 */
@Serializable
data class InventoryLineDto(
    @SerialName("product_id") val productId: Long? = null,
    @SerialName("variation_id") val variationId: Long? = null,
    val name: String? = null,
    val sku: String? = null,
    val unit: String? = null,
    val quantity: JsonElement? = null,
    val cost: JsonElement? = null,
    @SerialName("unit_price") val unitPrice: JsonElement? = null,
    @SerialName("current_stock") val currentStock: JsonElement? = null,
    @SerialName("new_stock") val newStock: JsonElement? = null,
    val amount: JsonElement? = null,
)
