package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ================= REQUEST =================

@Serializable
data class RegisterBusinessRequest(

    @SerialName("business_name") val businessName: String,
    val email: String,
    val password: String,
    @SerialName("password_confirmation") val passwordConfirmation: String,

    val phone: String? = null,
    val country: String? = "Zimbabwe",

    @SerialName("currency_code") val currencyCode: String? = "USD",
    @SerialName("business_type") val businessType: String? = "Retail",

    @SerialName("hardware_id") val hardwareId: String,

    val platform: String = "android",

    @SerialName("app_version") val appVersion: String? = null,

    @SerialName("terms_accepted") val termsAccepted: Boolean
)
