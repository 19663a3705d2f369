package app.sync

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

import accessblock.AccessState
import accessblock.ClearState
import accessblock.ReadOnlyState
import accessblock.SubscriptionLockedState
import remote.api.PosApi
import clock.ServerClock
import app.db.EntitlementCacheDao
import app.db.EntitlementCacheEntity
import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*

class AccessRepository(
    private val api: PosApi,
    private val session: SessionStore,
    private val serverClock: ServerClock,
    private val cacheDao: EntitlementCacheDao,
) {
    companion object {
        /**
         * Parses an offset timestamp, an instant, a local date-time or a plain date (taken as the end of
         * that day) into epoch millis; returns null when nothing matches.
         */
        @JvmStatic
        fun parseEpochMillis(s: String?): Long? {
            // Null, empty and whitespace-only input return null before any parser runs.
            if (s.isNullOrBlank()) return null
            // Parsers run from most to least specific, and the first that succeeds wins. An
            // explicit offset or Z is kept as given.
            return runCatching { OffsetDateTime.parse(s).toInstant().toEpochMilli() }
                .recoverCatching { Instant.parse(s).toEpochMilli() }
                .recoverCatching {
                    // A space between date and time is accepted as well as T. Times without an
                    // offset are read as Africa/Harare local time.
                    LocalDateTime.parse(s.replace(' ', 'T'))
                        .atZone(ZoneId.of("Africa/Harare"))
                        .toInstant()
                        .toEpochMilli()
                }
                .recoverCatching {
                    // Only the first ten characters are used, so trailing text after a date is
                    // ignored. The next day's midnight is returned, so the whole named day is
                    // covered.
                    LocalDate.parse(s.take(10))
                        .plusDays(1)
                        .atStartOfDay(ZoneId.of("Africa/Harare"))
                        .toInstant()
                        .toEpochMilli()
                }
                .getOrNull()
        }
    }

    fun toAccessState(snapshot: EntitlementSnapshot): AccessState {
        val businessName = session.businessName
        // Only "lock" and "read_only" restrict access. Any other decision, including null or an
        // unknown value, maps to clear.
        return when (snapshot.effectiveDecision) {
            "lock" -> SubscriptionLockedState(businessName = businessName, periodEnd = snapshot.validUntil)
            "read_only" -> ReadOnlyState(snapshot.reason)
            else -> ClearState.CLEAR
        }
    }

    /**
     * Asks the back end for this business's entitlement and keeps the answer for offline use. When
     * the back end can't be reached, the cached answer serves as long as [LockExpiryCheck] allows.
     */
    suspend fun refreshEntitlement(): Result2<EntitlementSnapshot> {
        val error = try {
            val response = api.getEntitlement()
            val body = response.body()
            val decision = body?.effectiveDecision
            if (response.isSuccessful && body != null && decision != null) {
                serverClock.sync(body.serverTime)
                val now = System.currentTimeMillis()
                cacheDao.upsertAll(arrayListOf(EntitlementCacheEntity(session.getBusinessId(), decision, body.decisionReason,
                    body.validUntil, body.graceUntil, now)))
                val policy = body.offlinePolicy
                return Success(EntitlementSnapshot(decision, body.decisionReason, body.validUntil, body.graceUntil,
                    (body.allowedFeaturesRaw as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content }.orEmpty(),
                    policy?.serverAuthoritative ?: true, policy?.allowNewFiscalizationOffline ?: false, false, now))
            }
            if (response.isSuccessful) ApiError(ErrorKind.UNKNOWN, "empty_success_body", "Something went wrong. Please try again.", response.code())
            else ApiErrorMapper.fromResponse(response)
        } catch (e: Exception) {
            ApiErrorMapper.fromException(e)
        }
        if (error.kind == ErrorKind.NETWORK) LockExpiryCheck(cacheDao, session).snapshot()?.let { return Success(it) }
        return Failure(error)
    }
}
