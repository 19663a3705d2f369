/*
 * Compared whole, so any changed field, including the token, makes an older scope stale.
 */
package zw.co.intuitone.pos.core.session

data class Scope(
    val token: String?,
    val business: Long,
    val location: Long,
    val terminal: String?,
)
