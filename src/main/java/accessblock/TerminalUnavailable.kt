/*
 * Describes a hard stop for an unusable terminal, keyed by a slug that the caller supplies.
 */
package accessblock

/**
 * A null serverMessage falls back to the generic explanation, and detail may be shown.
 */
data class TerminalUnavailable(
    val slugValue: String,
    val serverMessage: String?,
    val detail: String?
) : AccessState(
    slug = slugValue,
    severity = Severity.HARD_STOP,
    headline = "Terminal unavailable",
    explanation = serverMessage ?: "This terminal cannot be used right now.",
    remedy = "Contact your administrator to check this terminal in Back Office.",
    canRetry = true,
    canInstall = true,
    canShowDetail = true
)
