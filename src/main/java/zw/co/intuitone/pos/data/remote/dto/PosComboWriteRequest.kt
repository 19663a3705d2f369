/*
 * Serializes a product id and untyped JSON combo variations as product_id and combo_variations;
 * both fields are required, with no defaults.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class PosComboWriteRequest(
    @SerialName("product_id") val productId: Long,
    @SerialName("combo_variations") val comboVariations: List<JsonElement>,
)
