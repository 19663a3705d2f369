/*
 * Returns SessionResult(0, 0) without either DAO lookup when the business id is not positive.
 */
package zw.co.intuitone.pos.core.session

suspend fun PurgeContext.purge(): SessionResult {
    val id = session.businessId
    if (id <= 0) return SessionResult(0, 0)
    return SessionResult(
        purge.findSessionByTerminal(id),
        purge.findSessionsByDate(id),
    )
}
