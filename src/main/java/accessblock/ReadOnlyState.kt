/*
 * Describes a warning-level limited mode in which sales stay allowed and retry is offered, but
 * install is not.
 */
package accessblock

data class ReadOnlyState(val reason: String?) : AccessState(
    slug = "subscription_read_only",
    severity = Severity.WARNING,
    allowsSales = true,
    headline = "Limited mode",
    explanation = "This business's subscription is expiring. You can still " +
            "ring sales, but some functions are turned off.",
    remedy = "Ask your administrator to renew the TILLWORKS subscription.",
    canRetry = true,
    canInstall = false
)
