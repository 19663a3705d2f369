/*
 * PrintOutcome that carries only a message, shown as NeedsManager(...).
 */
package app.sync

data class NeedsManagerResult(val message: String) : PrintOutcome {
    override fun toString(): String = "NeedsManager(message=$message)"
}
