/*
 * Encodes a combo component to send, carrying only the variation id, quantity and optional unit
 * id.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the read form, quantity has no default, so every instance must set it.
 */
@Serializable
data class PosComboComponentWriteDto(
    @SerialName("variation_id") val variationId: Long,
    val quantity: Double,
    @SerialName("unit_id") val unitId: Long? = null,
)
