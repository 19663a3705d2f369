/*
 * A CreditPhase that holds only a message, printed as Empty(message=...).
 */
package app.forms

data class EmptyState(val message: String) : CreditPhase {
    override fun toString(): String = "Empty(message=$message)"
}
