package zw.co.intuitone.pos.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Error shape decoded from backend responses. All fields are optional because the envelope
 * can carry different combinations of them.
 */
@Serializable
data class ErrorEnvelope(
    val success: Boolean = false,
    val error: String? = null,
    val code: String? = null,
    val message: String? = null,

    @SerialName("activation_required") val activationRequired: Boolean? = null,
    @SerialName("replacement_available") val replacementAvailable: Boolean? = null,
    @SerialName("business_name") val businessName: String? = null,
    @SerialName("pos_key") val posKey: String? = null,
    @SerialName("period_end") val periodEnd: String? = null,
    @SerialName("support_email") val supportEmail: String? = null,
    @SerialName("support_phone") val supportPhone: String? = null,
    @SerialName("terminal_management_url") val terminalManagementUrl: String? = null,
    @SerialName("required_permission") val requiredPermission: String? = null,

    val errors: Map<String, List<String>>? = null,
)
