/*
 * Fetches this business's entitlement, stores each successful answer in the entitlement cache and
 * maps it to an AccessState. A network failure falls back to LockExpiryCheck over that cache,
 * while any other failure ends in TerminalUnavailable. The companion's parser turns the back end's
 * timestamp strings into epoch millis.
 */
package app.sync

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

import accessblock.AccessState
import accessblock.ClearState
import accessblock.NetworkRequired
import accessblock.TerminalUnavailable
import app.db.EntitlementCacheEntity
import app.network.ApiErrorMapper
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import accessblock.ReadOnlyState
import accessblock.SubscriptionLockedState
import remote.api.PosApi
import clock.ServerClock
import app.db.EntitlementCacheDao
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
            if (s.isNullOrBlank()) return null
            // Each recoverCatching runs only when the step before it threw, so the first format
            // that parses wins.
            return runCatching { OffsetDateTime.parse(s).toInstant().toEpochMilli() }
                .recoverCatching { Instant.parse(s).toEpochMilli() }
                .recoverCatching {
                    // Swapping a space for 'T' lets "date time" text parse as an ISO local
                    // date-time; with no offset given, it is read in Harare time.
                    LocalDateTime.parse(s.replace(' ', 'T'))
                        .atZone(ZoneId.of("Africa/Harare"))
                        .toInstant()
                        .toEpochMilli()
                }
                .recoverCatching {
                    // Only the first ten characters are parsed, so trailing text is ignored. A
                    // date D becomes midnight at the start of D+1 in Harare time, so the whole of
                    // D counts.
                    LocalDate.parse(s.take(10))
                        .plusDays(1)
                        .atStartOfDay(ZoneId.of("Africa/Harare"))
                        .toInstant()
                        .toEpochMilli()
                }
                .getOrNull()
        }
    }

    /**
     * Asks the back end for this business's entitlement, keeps the answer for offline use and maps
     * it. Without a connection the cached answer decides while it lasts; after that the device needs
     * the network. Any other refusal of the call is mapped from its error.
     */
    suspend fun refreshAccess(): AccessState {
        val businessId = session.businessId
        val answer = try {
            val response = api.getEntitlement()
            val body = response.body()
            // A non-2xx status or an empty body both become a Failure mapped from the response.
            if (response.isSuccessful && body != null) Success(body) else Failure(ApiErrorMapper.fromResponse(response))
        } catch (e: Throwable) {
            Failure(ApiErrorMapper.fromThrowable(e))
        }
        if (answer is Success) {
            val dto = answer.value
            // The clock is synced before anything else uses the answer.
            serverClock.sync(dto.serverTime)
            // A missing decision is treated as "lock".
            val decision = dto.effectiveDecision ?: "lock"
            // The row is keyed by business id and stamped with the local time of this check.
            cacheDao.upsertAll(arrayListOf(EntitlementCacheEntity(businessId, decision, dto.decisionReason, dto.validUntil, dto.graceUntil, System.currentTimeMillis())))
            // If the offline policy is absent, server-authoritative defaults to true and new
            // offline fiscalisation to false.
            return toAccessState(EntitlementSnapshot(decision, dto.decisionReason, dto.validUntil, dto.graceUntil, emptyList(),
                dto.offlinePolicy?.serverAuthoritative ?: true, dto.offlinePolicy?.allowNewFiscalizationOffline ?: false, false, System.currentTimeMillis()))
        }
        val error = (answer as Failure).error
        // Only NETWORK errors fall through to the cache. If the error has no code,
        // "entitlement_refused" is used.
        if (error.kind != ErrorKind.NETWORK) return TerminalUnavailable(error.code ?: "entitlement_refused", error.message, error.technicalDetail)
        val cache = LockExpiryCheck(cacheDao, session)
        // If LockExpiryCheck gives no snapshot, the result is NetworkRequired with that check's
        // time.
        return cache.snapshot()?.let { toAccessState(it) } ?: NetworkRequired("check its licence", cache.checkedAtMillis())
    }

    fun toAccessState(snapshot: EntitlementSnapshot): AccessState {
        val businessName = session.businessName
        // Only "lock" and "read_only" are matched. Any other string, including an unknown one,
        // maps to CLEAR, while a missing decision was already turned into "lock" at 303.
        return when (snapshot.effectiveDecision) {
            "lock" -> SubscriptionLockedState(businessName = businessName, periodEnd = snapshot.validUntil)
            "read_only" -> ReadOnlyState(snapshot.reason)
            else -> ClearState.CLEAR
        }
    }
}
