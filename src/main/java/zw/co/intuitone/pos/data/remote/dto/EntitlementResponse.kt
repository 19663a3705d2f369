/*
 * Maps the entitlement JSON answer onto a serializable data class, with @SerialName tying each
 * snake_case key to its camelCase property. Every property has a default, so a key missing from
 * the JSON leaves false or null instead of failing the decode. The success flag and both ids are
 * read through lenient serializers. Timestamps stay as plain strings, and allowed_features is kept
 * as a raw JsonElement, so its shape is not fixed at decode time.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import app.network.LenientBooleanSerializer
import app.network.LenientNullableLongSerializer

/**
 * Entitlement response DTO.
 * No secrets, keys, or encrypted blobs.
 */
@Serializable
data class EntitlementResponse(
    @Serializable(with = LenientBooleanSerializer::class)
    val success: Boolean = false,
    @SerialName("business_id")
    @Serializable(with = LenientNullableLongSerializer::class)
    val businessId: Long? = null,
    @SerialName("location_id")
    @Serializable(with = LenientNullableLongSerializer::class)
    val locationId: Long? = null,
    @SerialName("terminal_uuid")
    val terminalUuid: String? = null,
    @SerialName("subscription_status")
    val subscriptionStatus: String? = null,
    @SerialName("license_status")
    val licenseStatus: String? = null,
    @SerialName("effective_decision")
    val effectiveDecision: String? = null,
    @SerialName("decision_reason")
    val decisionReason: String? = null,
    @SerialName("valid_until")
    val validUntil: String? = null,
    @SerialName("grace_until")
    val graceUntil: String? = null,
    @SerialName("allowed_features")
    val allowedFeaturesRaw: kotlinx.serialization.json.JsonElement? = null,
    @SerialName("offline_policy")
    val offlinePolicy: OfflinePolicyDto? = null,
    @SerialName("server_time")
    val serverTime: String? = null
) {
    companion object {
        private val nullishValues = setOf("0", "false", "null", "")

    }
}
