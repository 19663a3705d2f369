/*
 * Carries a subscription's state decoded from JSON, with every field nullable and its snake_case
 * key mapped by SerialName.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent effective_decision or reason decodes as allow or ok, but an explicit JSON null still
 * yields null because both types are nullable.
 */
@Serializable
data class SubscriptionStateDto(
    @SerialName("subscription_state") val subscriptionState: String? = null,
    @SerialName("effective_decision") val effectiveDecision: String? = "allow",
    @SerialName("reason") val reason: String? = "ok",
    @SerialName("period_end") val periodEnd: String? = null,
    @SerialName("grace_end") val graceEnd: String? = null,
    @SerialName("renewal_url") val renewalUrl: String? = null
)
