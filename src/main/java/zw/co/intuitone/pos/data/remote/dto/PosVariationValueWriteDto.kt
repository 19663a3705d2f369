/*
 * Carries one variation value's write fields, mapping snake_case JSON keys to camelCase properties
 * through kotlinx.serialization.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts any subset of keys; whether those nulls are
 * written out follows the Json instance's settings.
 */
@Serializable
data class PosVariationValueWriteDto(
    val value: String? = null,
    @SerialName("sub_sku")
    val subSku: String? = null,
    @SerialName("variation_value_id")
    val variationValueId: Long? = null,
    @SerialName("default_purchase_price")
    val defaultPurchasePrice: Double? = null,
    @SerialName("dpp_inc_tax")
    val dppIncTax: Double? = null,
    @SerialName("profit_percent")
    val profitPercent: Double? = null,
    @SerialName("default_sell_price")
    val defaultSellPrice: Double? = null,
    @SerialName("sell_price_inc_tax")
    val sellPriceIncTax: Double? = null
)
