package accessblock

/**
 * What the app gate shows about this business's access: how hard it stops the till, its texts, and
 * whether sales, a retry and a new install are still offered.
 */
abstract class AccessState(
    val slug: String,
    val severity: Severity,
    val allowsSales: Boolean = false,
    val headline: String,
    val explanation: String,
    val remedy: String,
    val canRetry: Boolean,
    val canInstall: Boolean,
    val canShowDetail: Boolean = false,
) {
    /** The compiled build's call, with the mask of the arguments it left at their defaults. */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        slug: String, severity: Severity, allowsSales: Boolean, headline: String, explanation: String, remedy: String,
        canRetry: Boolean, canInstall: Boolean, canShowDetail: Boolean, defaultsMask: Int,
    ) : this(slug, severity, allowsSales, headline, explanation, remedy, canRetry, canInstall, canShowDetail)
}
