/*
 * A warning that is both a UI state and a block, with the caller's message as its explanation.
 */
package accessblock

data class RecoverableError(
    val message: String,
    val detail: String? = null,
) : UiState, AccessState(
    slug = "recoverable_error",
    severity = Severity.WARNING,
    headline = "Couldn't start the POS",
    explanation = message,
    remedy = "Retry. If it keeps happening, contact support.",
    canRetry = true,
    canInstall = true,
    canShowDetail = true
)
