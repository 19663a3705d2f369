/*
 * Serializes one TOG request line under snake_case keys; no field has a default, and quantity may
 * be fractional.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TogLineRequest(
    @SerialName("product_id") val productId: Long,
    @SerialName("variation_id") val variationId: Long,
    val quantity: Double,
)
