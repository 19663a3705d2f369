/*
 * A ButtonScope carrying only a failure reason, printed as Failed(reason=...).
 */
package app.sync

internal data class FailedDecision(
    val reason: String,
) : ButtonScope {
    override fun toString(): String = "Failed(reason=$reason)"
}
