package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientBooleanSerializer
import app.network.LenientStringNullableSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Bootstrap response: catalogue collections, config, deletions, server time and
 * subscription state. Every field has a default so missing keys don't fail decoding.
 */
@Serializable
data class BootstrapDto(
    @Serializable(with = LenientBooleanSerializer::class) val success: Boolean = false,
    @SerialName("offline_employees") val offlineEmployees: OfflineEmployeesDto? = null,
    val products: List<BootstrapProductDto> = emptyList(),
    val categories: List<BootstrapCategoryDto> = emptyList(),
    val taxes: List<TaxRateDto> = emptyList(),
    val customers: List<CustomerDto> = emptyList(),
    @SerialName("payment_methods") val paymentMethods: List<PaymentMethodDto> = emptyList(),
    val promotions: List<PromotionDto>? = null,
    @Serializable(with = ConfigDtoSerializer::class) val config: ConfigDto? = null,
    val suppliers: List<SupplierDto> = emptyList(),
    val deleted: DeletedDto? = null,
    val catalogue: CatalogueFingerprintDto? = null,
    // Server clock at response time; null when the server doesn't send it.
    @SerialName("server_time")
    @Serializable(with = LenientStringNullableSerializer::class) val serverTime: String? = null,
    val subscription: SubscriptionStateDto? = null,
    @SerialName("_errors") val errors: JsonObject? = null,
)
