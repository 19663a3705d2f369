/*
 * Describes one GRN item line by product, variation, quantity and cost, serialized with snake_case
 * keys; the expiry date may be omitted.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GrnLineRequest(
    @SerialName("product_id") val productId: Long,
    @SerialName("variation_id") val variationId: Long,
    val quantity: Double,
    val cost: Double,
    /** Optional expiry date; null when not set. */
    @SerialName("exp_date") val expDate: String? = null,
)
