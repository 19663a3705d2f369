package app.update

/**
 * An update to [version] is available.
 */
data class Available(
    /** Version string of the release. */
    val version: String,
    /** Release notes, capped at 500 characters. */
    val notes: String,
    /** Store listing HTTPS URL, or null when absent/rejected by the allowlist. */
    val url: String?,
    /** Whether the update is mandatory. */
    val mandatory: Boolean,
) : UpdateState
