package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import app.network.LenientBooleanSerializer
import app.network.LenientNullableLongSerializer
import app.network.LenientStringNullableSerializer

/**
 * Remote POS config. Every field is optional and falls back to its default when missing.
 */
@Serializable
data class ConfigDto(
    @Serializable(with = LenientNullableLongSerializer::class) @SerialName("business_id") val businessId: Long? = null,
    @Serializable(with = LenientStringNullableSerializer::class) @SerialName("business_name") val businessName: String? = null,
    @Serializable(with = LenientNullableLongSerializer::class) @SerialName("currency_id") val currencyId: Long? = null,
    @Serializable(with = LenientStringNullableSerializer::class) @SerialName("currency_symbol") val currencySymbol: String? = null,
    @Serializable(with = LenientStringNullableSerializer::class) @SerialName("cash_rounding_increment") val cashRoundingIncrement: String? = null,
    @Serializable(with = LenientStringNullableSerializer::class) @SerialName("tax_label_1") val taxLabel1: String? = null,
    @Serializable(with = LenientStringNullableSerializer::class) @SerialName("tax_number_1") val taxNumber1: String? = null,
    @Serializable(with = LenientStringNullableSerializer::class) @SerialName("negative_stock_policy") val negativeStockPolicy: String? = null,
    @Serializable(with = LenientStringNullableSerializer::class) @SerialName("negative_stock_mode") val negativeStockMode: String? = null,
    @Serializable(with = LenientBooleanSerializer::class) @SerialName("fiscalization_enabled") val fiscalizationEnabled: Boolean = false,
    @Serializable(with = LenientStringNullableSerializer::class) @SerialName("fiscalization_provider") val fiscalizationProvider: String? = null,
    val currencies: List<TenantCurrencyDto> = emptyList(),
    val location: ConfigLocationDto? = null,
    val features: JsonObject? = null,
    @SerialName("payment_gateways") val paymentGateways: List<JsonObject> = emptyList(),
    @SerialName("order_types") val orderTypes: List<JsonObject> = emptyList(),
    @SerialName("service_areas") val serviceAreas: List<JsonObject> = emptyList(),
    @SerialName("kot_groups") val kotGroups: List<JsonObject> = emptyList(),
    val receipt: JsonObject? = null,
)
