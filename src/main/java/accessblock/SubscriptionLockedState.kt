/*
 * Describes a hard stop for an inactive subscription with fixed wording, where retry and install
 * stay offered.
 */
package accessblock

/**
 * businessName and periodEnd have no default, so each caller must pass them, even as null.
 */
data class SubscriptionLockedState(
    val businessName: String?,
    val posKey: String? = null,
    val periodEnd: String?,
    val supportEmail: String? = null,
    val supportPhone: String? = null
) : AccessState(
    slug = "subscription_locked",
    severity = Severity.HARD_STOP,
    headline = "POS locked",
    explanation = "This business's TILLWORKS subscription is not active, " +
            "so the till cannot be used.",
    remedy = "Contact your administrator to renew the subscription. " +
            "Sales cannot be processed until then.",
    canRetry = true,
    canInstall = true
)
