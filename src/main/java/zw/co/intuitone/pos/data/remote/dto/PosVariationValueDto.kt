/*
 * Models one variation value read from JSON, mapping snake_case keys via @SerialName.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * variationId has no default, so decoding fails when it is absent; the numeric fields fall back to
 * 0.0.
 */
@Serializable
data class PosVariationValueDto(
    @SerialName("variation_id")
    val variationId: Long,
    val value: String? = null,
    @SerialName("sub_sku")
    val subSku: String? = null,
    val price: Double = 0.0,
    @SerialName("price_exc_tax")
    val priceExcTax: Double = 0.0,
    val cost: Double = 0.0,
    val stock: Double = 0.0
)
