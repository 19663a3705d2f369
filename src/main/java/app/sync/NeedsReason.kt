/*
 * An ActionCheck result that carries only a message; two instances with equal messages compare
 * equal.
 */
package app.sync

data class NeedsReason(val message: String) : ActionCheck
