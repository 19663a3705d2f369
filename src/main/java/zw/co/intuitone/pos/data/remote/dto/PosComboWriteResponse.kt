/*
 * Decodes a write reply whose fields all default, so absent keys give success false and nulls.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PosComboWriteResponse(
    val success: Boolean = false,
    val message: String? = null,
    @SerialName("product_id") val productId: Long? = null,
)
