/*
 * Decodes one combo component read from JSON: a variation id with its quantity, unit, name, sku
 * and price.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only variation_id must be present; quantity and price default to 0.0, and the other fields to
 * null.
 */
@Serializable
data class PosComboComponentDto(
    @SerialName("variation_id") val variationId: Long,
    val quantity: Double = 0.0,
    @SerialName("unit_id") val unitId: Long? = null,
    val name: String? = null,
    val sku: String? = null,
    val price: Double = 0.0,
)
