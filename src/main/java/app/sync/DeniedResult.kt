/*
 * PrintOutcome for a refusal, with an optional code and a message.
 */
package app.sync

data class DeniedResult(val code: String?, val message: String) : PrintOutcome {
    override fun toString(): String = "Denied(code=$code, message=$message)"
}
