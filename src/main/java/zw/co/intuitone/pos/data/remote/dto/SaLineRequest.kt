/*
 * One request line with product and variation ids, quantity and unit price; ids and price use
 * snake_case JSON keys, and every field is required.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SaLineRequest(
    @SerialName("product_id") val productId: Long,
    @SerialName("variation_id") val variationId: Long,
    val quantity: Double,
    @SerialName("unit_price") val unitPrice: Double,
)
