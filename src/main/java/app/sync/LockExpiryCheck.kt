package app.sync

import app.db.EntitlementCacheDao as CacheDao
import java.time.OffsetDateTime
import zw.co.intuitone.pos.core.session.SessionStore

/**
 * Produces an [EntitlementSnapshot] from the cached entitlement row.
 * Offline-safe: reads from [CacheDao], works without network.
 */
class LockExpiryCheck(private val cacheDao: CacheDao, private val session: SessionStore) {
    suspend fun snapshot(): EntitlementSnapshot? {
        val cached = cacheDao.getByBusinessId(session.getBusinessId())
        if (cached != null) {
            val now = System.currentTimeMillis()
            val deadline = lockDeadline(
                cached.effectiveDecision,
                cached.checkedAtMillis,
                cached.validUntil,
                cached.graceUntil,
            )
            // The cached row is served only until its deadline. After that, the caller gets null.
            if (now <= deadline) {
                return EntitlementSnapshot(
                    cached.effectiveDecision,
                    cached.reason,
                    cached.validUntil,
                    cached.graceUntil,
                    emptyList(),
                    true,
                    false,
                    true,
                    cached.checkedAtMillis,
                )
            }
        }
        // Null if no row is cached for the business or its deadline has passed.
        return null
    }

    suspend fun checkedAtMillis(): Long? = cacheDao.getByBusinessId(session.getBusinessId())?.checkedAtMillis

    companion object {
        private fun parseMillis(value: String?): Long? =
            value?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() }

        // A cached "lock" never expires. Otherwise the row stays usable for at least one day after
        // the check, up to the grace (or else validity) date, but never beyond fourteen days.
        private fun lockDeadline(
            decision: String,
            checkedAtMillis: Long,
            validUntil: String?,
            graceUntil: String?,
        ): Long {
            if (decision == "lock") return Long.MAX_VALUE
            // The grace date wins when it parses. Validity is used only as a fallback.
            val until = listOfNotNull(parseMillis(graceUntil), parseMillis(validUntil)).firstOrNull()
            // Worked example for a check at time T. A grace date 30 days out is capped at T+14
            // days. A grace date 2 hours out is raised to T+1 day.
            val minimum = 86_400_000L + checkedAtMillis
            return if (until == null) minimum
            else maxOf(minimum, minOf(until, checkedAtMillis + 1_209_600_000L))
        }
    }
}
