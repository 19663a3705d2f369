/*
 * Describes one product variation decoded from a JSON payload, mapping snake_case keys onto Kotlin
 * properties and passing each value through a lenient serializer from app.network.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientLongSerializer
import app.network.LenientStringNullableSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only variation_id has no default, so a payload without it fails to decode, while any other
 * missing key leaves null. Prices and quantities stay as strings and nothing here parses them, so
 * callers must handle null or non-numeric text.
 */
@Serializable
data class BootstrapVariationDto(
    @SerialName("variation_id")
    @Serializable(LenientLongSerializer::class)
    val variationId: Long,
    @Serializable(LenientStringNullableSerializer::class)
    val name: String? = null,
    @SerialName("sub_sku")
    @Serializable(LenientStringNullableSerializer::class)
    val subSku: String? = null,
    @SerialName("default_sell_price")
    @Serializable(LenientStringNullableSerializer::class)
    val defaultSellPrice: String? = null,
    @SerialName("sell_price_inc_tax")
    @Serializable(LenientStringNullableSerializer::class)
    val sellPriceIncTax: String? = null,
    @SerialName("qty_available")
    @Serializable(LenientStringNullableSerializer::class)
    val qtyAvailable: String? = null,
    @Serializable(LenientStringNullableSerializer::class)
    val available: String? = null,
    @SerialName("default_purchase_price")
    @Serializable(LenientStringNullableSerializer::class)
    val defaultPurchasePrice: String? = null,
    @SerialName("dpp_inc_tax")
    @Serializable(LenientStringNullableSerializer::class)
    val dppIncTax: String? = null,
)
