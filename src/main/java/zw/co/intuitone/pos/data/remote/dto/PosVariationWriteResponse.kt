/*
 * Models the variation write reply; absent fields decode to false or null, so an empty object
 * reads as unsuccessful.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PosVariationWriteResponse(
    val success: Boolean = false,
    val message: String? = null,
    @SerialName("product_id")
    val productId: Long? = null
)
