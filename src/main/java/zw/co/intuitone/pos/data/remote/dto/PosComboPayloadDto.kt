package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field defaults, so replies missing keys still decode; attributes stay untyped JSON.
 */
@Serializable
data class PosComboPayloadDto(
    val success: Boolean = false,
    val message: String? = null,
    @SerialName("product_id") val productId: Long? = null,
    val name: String? = null,
    val type: String? = null,
    val attributes: List<JsonElement> = emptyList(),
    val components: List<PosComboComponentDto> = emptyList(),
)
