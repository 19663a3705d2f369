/*
 * An ActionCheck result holding just a message string; instances with equal messages compare
 * equal.
 */
package app.sync

data class Unavailable(val message: String) : ActionCheck
