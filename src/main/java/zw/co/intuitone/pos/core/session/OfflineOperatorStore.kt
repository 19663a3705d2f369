/*
 * Keeps offline PIN verifiers for operators in encrypted preferences, so sign-in can be checked
 * without a network. Records come from two paths: enrollOperator hashes a PIN locally with PBKDF2,
 * and syncEmployeeSnapshot replaces the whole roster with verifiers sent by the server. Each
 * record is stored as JSON under its own key, and its ID is listed in a shared known-ID set that
 * every lookup walks. authenticate filters those records by business and terminal, then checks the
 * PIN with matchesPin. Attempt counters and lockout deadlines are kept under separate per-operator
 * keys.
 */
package zw.co.intuitone.pos.core.session

import android.content.Context
import app.sqlite.BcryptHasher
import app.sqlite.*
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import secureprefs.EncryptedPrefsFactory
import androidx.security.crypto.MasterKey
import secureprefs.configure
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import zw.co.intuitone.pos.data.remote.dto.OfflineEmployeesDto

/**
 * Local cache of operators eligible for PIN sign-in when the device has no network, kept in
 * encrypted preferences. PINs are stored as salted hashes (PBKDF2-HMAC-SHA256 or bcrypt) — only
 * the salt and derived hash are persisted, never the PIN.
 */
class OfflineOperatorStore(context: Context) {

    /** An operator eligible for offline sign-in on this device. */
    @Serializable
    data class OfflineOperator(
        val operatorId: Long,
        val name: String?,
        val permissions: List<String>,
        val hasAllCapabilities: Boolean,
        val canManageOperations: Boolean,
        val salt: String,
        val hash: String,
        val terminalUuid: String?,
        val businessId: Long,
        val verifiedAtMillis: Long,
        val algorithm: String = "PBKDF2-HMAC-SHA256",
        val credentialVersion: String = "",
        val locationId: Long = 0L,
        val role: String? = null,
        val iterations: Int = PBKDF2_ITERATIONS,
    )

    /**
     * Outcomes of authenticate: Invalid carries the fewest attempts left across all candidates,
     * and LockedOut carries the milliseconds until a retry is allowed.
     */
    sealed interface VerifyResult {
        data class Success(val operator: OfflineOperator) : VerifyResult
        data class Invalid(val attemptsRemaining: Int) : VerifyResult
        data class LockedOut(val retryAfterMillis: Long) : VerifyResult
        data object NoLocalRecord : VerifyResult
    }

    /**
     * Holds every key this class uses: operator records, attempt and lockout entries, the known-ID
     * set and roster_version.
     */
    private val prefs = EncryptedPrefsFactory.create(
        context,
        PREFS_NAME,
        MasterKey.Builder(context).apply { configure() }.build(),
    )
    /**
     * encodeDefaults writes algorithm, iterations and the other defaulted fields into each record,
     * so decoding never falls back to a later default; ignoreUnknownKeys lets records carrying
     * extra fields still decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /**
     * Caches (or refreshes) an operator with a freshly salted PBKDF2 hash of [pin] and records
     * the current terminal/business context for offline verification.
     *
     * @param pin         the operator's PIN
     * @param operatorId  the operator's user ID
     * @param name        the operator's display name, if known
     * @param permissions the operator's effective permission set
     * @param hasAllCapabilities whether the operator has unrestricted capabilities
     * @param canManageOperations whether the operator can manage operations
     * @param terminalUuid the terminal this credential is bound to, if provided
     * @param businessId  the business this operator belongs to
     */
    @Synchronized
    fun enrollOperator(
        pin: String,
        operatorId: Long,
        name: String?,
        permissions: Set<String>,
        hasAllCapabilities: Boolean,
        canManageOperations: Boolean,
        terminalUuid: String?,
        businessId: Long,
    ) {
        // A fresh 16-byte salt on every enrollment means re-enrolling the same PIN yields a
        // different hash.
        val salt = ByteArray(SALT_LENGTH).also { SecureRandom().nextBytes(it) }
        // The record always takes the default PBKDF2 algorithm and iteration count. It keeps the
        // previous credentialVersion only if the new PIN also matches the old record, otherwise it
        // is empty. It keeps the previous locationId, or 0 when there was none.
        val operator = OfflineOperator(
            operatorId = operatorId,
            name = name,
            permissions = permissions.toList(),
            hasAllCapabilities = hasAllCapabilities,
            canManageOperations = canManageOperations,
            salt = salt.toHex(),
            hash = derivePbkdf2(pin, salt).toHex(),
            terminalUuid = terminalUuid,
            businessId = businessId,
            verifiedAtMillis = System.currentTimeMillis(),
            credentialVersion = loadOperator(operatorId)
                ?.takeIf { matchesPin(pin, it) }
                ?.credentialVersion
                .orEmpty(),
            locationId = loadOperator(operatorId)?.locationId ?: 0L,
        )
        // Adding to a set makes re-enrolling an existing operator harmless.
        val known = knownOperatorIds() + operatorId.toString()
        // A successful enrollment also clears that operator's failed-attempt count and lockout.
        prefs.edit()
            .putString(operatorKey(operatorId), json.encodeToString(operator))
            .putStringSet(KNOWN_IDS_KEY, known)
            .remove(attemptsKey(operatorId))
            .remove(lockoutKey(operatorId))
            .apply()
    }

    /**
     * Returns an empty string when there is no record or the record has no version.
     */
    @Synchronized
    fun credentialVersionOf(operatorId: Long): String =
        loadOperator(operatorId)?.credentialVersion.orEmpty()

    @Synchronized
    fun syncEmployeeSnapshot(snapshot: OfflineEmployeesDto) {
        // Throws before anything is written, so a bad snapshot leaves the stored roster untouched.
        require(snapshot.businessId > 0 && snapshot.locationId > 0 && snapshot.terminalUuid.isNotBlank())
        val operators = snapshot.employees
            .filter { it.hasAccessToLocation(snapshot.locationId) }
            .mapNotNull { dto ->
                val credential = dto.credential ?: return@mapNotNull null
                // Employees without a credential, or with a blank version, are silently left out
                // rather than rejected.
                if (credential.version.isBlank()) return@mapNotNull null
                // PBKDF2 verifiers need 10,000 to 200,000 iterations, a 32-hex-character salt (16
                // bytes) and a 64-hex-character hash (32 bytes, matching KEY_LENGTH_BITS). A
                // bcrypt hash must look like "$2b$12$" followed by 53 characters, 60 in total. Any
                // other algorithm is dropped.
                val verifierValid = when (credential.algorithm) {
                    "PBKDF2-HMAC-SHA256" -> credential.iterations in 10_000..200_000 &&
                        credential.salt.matches(Regex("[0-9a-fA-F]{32}")) &&
                        credential.hash.matches(Regex("[0-9a-fA-F]{64}"))
                    "bcrypt" -> credential.hash.matches(Regex("\\$2[aby]\\$[0-9]{2}\\$.{53}"))
                    else -> false
                }
                if (!verifierValid) return@mapNotNull null
                OfflineOperator(
                    operatorId = dto.id,
                    name = dto.name ?: dto.username,
                    permissions = dto.permissions,
                    hasAllCapabilities = dto.hasAllCapabilities,
                    canManageOperations = dto.canManageOperations,
                    salt = credential.salt,
                    hash = credential.hash,
                    terminalUuid = snapshot.terminalUuid,
                    businessId = snapshot.businessId,
                    verifiedAtMillis = System.currentTimeMillis(),
                    algorithm = credential.algorithm,
                    credentialVersion = credential.version,
                    locationId = snapshot.locationId,
                    role = dto.role,
                    iterations = credential.iterations,
                )
            }
        // Checked before the editor exists, so a duplicate ID throws without changing the stored
        // roster.
        require(operators.map { it.operatorId }.toSet().size == operators.size) { "Duplicate employee identity" }
        val editor = prefs.edit()
        // Removes every previously known record, so operators missing from the snapshot disappear;
        // their attempt and lockout keys are left in place.
        knownOperatorIds().forEach { editor.remove(operatorKey(it.toLong())) }
        operators.forEach { editor.putString(operatorKey(it.operatorId), json.encodeToString(it)) }
        // The known-ID set is replaced outright rather than merged.
        editor.putStringSet(KNOWN_IDS_KEY, operators.map(OfflineOperator::operatorId).map(Long::toString).toSet())
            .putString("roster_version", snapshot.version)
        // Uses commit instead of apply so that a failed write surfaces as an IllegalStateException
        // to the caller.
        if (!editor.commit()) error("Employee snapshot could not be persisted")
    }

    /**
     * Verify [pin] against all cached operators for [businessId] and [terminalUuid].
     * A failed attempt counts against every candidate; reaching [MAX_ATTEMPTS] locks them out.
     */
    @Synchronized
    fun authenticate(pin: String, terminalUuid: String?, businessId: Long): VerifyResult {
        // Non-numeric IDs and undecodable records are skipped. A record with no terminal matches
        // any terminal.
        val operators = knownOperatorIds().mapNotNull { id -> loadOperator(id.toLongOrNull() ?: return@mapNotNull null) }
            .filter { it.businessId == businessId && (it.terminalUuid == null || it.terminalUuid == terminalUuid) }
        if (operators.isEmpty()) return VerifyResult.NoLocalRecord
        val now = System.currentTimeMillis()
        // Because this takes the minimum, the whole attempt is refused only when every candidate
        // is locked. For example, deadlines of now+30s and 0 give 0, which means not locked.
        val lockedUntil = operators.minOf { lockoutUntilMillis(it.operatorId) }
        if (lockedUntil > now) return VerifyResult.LockedOut(lockedUntil - now)
        // Success needs exactly one match. If two candidates share the PIN, the attempt counts as
        // a failure against all of them.
        val matches = operators.filter { matchesPin(pin, it) }
        val operator = matches.singleOrNull()

        // Only the matched operator's counters are reset; the other candidates keep theirs.
        if (operator != null) {
            prefs.edit()
                .remove(attemptsKey(operator.operatorId))
                .remove(lockoutKey(operator.operatorId))
                .apply()
            return VerifyResult.Success(operator)
        }

        val editor = prefs.edit()
        // Tracks the smallest number of attempts left among all candidates.
        var remaining = MAX_ATTEMPTS
        operators.forEach { operator ->
            val attempts = prefs.getInt(attemptsKey(operator.operatorId), 0) + 1
            editor.putInt(attemptsKey(operator.operatorId), attempts)
            remaining = minOf(remaining, MAX_ATTEMPTS - attempts)
            // Reaching MAX_ATTEMPTS sets a lockout and resets the counter to zero. For example, 4
            // earlier failures plus this one makes 5, so remaining is 0 and LockedOut(60000) is
            // returned.
            if (attempts >= MAX_ATTEMPTS) {
                editor.putLong(lockoutKey(operator.operatorId), now + LOCKOUT_MILLIS)
                editor.putInt(attemptsKey(operator.operatorId), 0)
            }
        }
        editor.apply()
        return if (remaining <= 0) VerifyResult.LockedOut(LOCKOUT_MILLIS) else VerifyResult.Invalid(remaining)
    }

    /**
     * Not synchronized; it only reads, and skips non-numeric or undecodable entries.
     */
    fun hasOperatorInBusiness(businessId: Long): Boolean =
        knownOperatorIds().any { loadOperator(it.toLongOrNull() ?: return@any false)?.businessId == businessId }

    /**
     * True only if some record in the business belongs to an operator other than operatorId.
     */
    fun hasOtherOperatorInBusiness(businessId: Long, operatorId: Long): Boolean =
        knownOperatorIds().any { id ->
            val operator = loadOperator(id.toLongOrNull() ?: return@any false)
            operator?.businessId == businessId && operator.operatorId != operatorId
        }

    /**
     * Also erases lockouts, attempt counters and roster_version, because they all live in the same
     * preferences.
     */
    fun clearAll() {
        prefs.edit().clear().apply()
    }

    /**
     * A missing key or corrupt JSON both yield null.
     */
    private fun loadOperator(operatorId: Long): OfflineOperator? =
        prefs.getString(operatorKey(operatorId), null)
            ?.let { runCatching { json.decodeFromString<OfflineOperator>(it) }.getOrNull() }

    private fun knownOperatorIds(): Set<String> =
        prefs.getStringSet(KNOWN_IDS_KEY, emptySet()) ?: emptySet()

    private fun operatorKey(operatorId: Long): String = "operator_$operatorId"

    private fun lockoutKey(operatorId: Long): String = "lockout_$operatorId"

    private fun lockoutUntilMillis(operatorId: Long): Long =
        prefs.getLong(lockoutKey(operatorId), 0L)

    private fun attemptsKey(operatorId: Long): String = "attempts_$operatorId"

    /**
     * Any exception, such as a bad hash format or an unavailable algorithm, counts as a mismatch.
     */
    private fun matchesPin(pin: String, operator: OfflineOperator): Boolean = runCatching {
        // Only PINs of exactly four digits are checked; anything else fails before hashing.
        if (!pin.matches(Regex("\\d{4}"))) return@runCatching false
        if (operator.algorithm == "bcrypt") {
            BcryptHasher(14).verify(operator.hash, pin.toCharArray()).verified
        } else {
            // A malformed salt gives null, which means false. The record's own iteration count is
            // used, so server-synced verifiers with other counts still verify.
            operator.salt.hexToBytes()?.let { salt ->
                val encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(PBEKeySpec(pin.toCharArray(), salt, operator.iterations, KEY_LENGTH_BITS))
                    .encoded
                // toHex always gives lowercase, so the stored hash is lowercased before the
                // comparison; server hashes in uppercase hex still match.
                encoded.toHex().constantTimeEquals(operator.hash.lowercase())
            } == true
        }
    }.getOrDefault(false)

    /**
     * Used only by enrollment, so locally enrolled hashes always use PBKDF2_ITERATIONS.
     */
    private fun derivePbkdf2(pin: String, salt: ByteArray): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(pin.toCharArray(), salt, PBKDF2_ITERATIONS, KEY_LENGTH_BITS))
            .encoded

    /**
     * Two lowercase hex characters per byte, including negative bytes; for example, -1 becomes
     * "ff".
     */
    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

    /**
     * Odd length fails the check and non-hex characters throw, so both return null; for example,
     * "0a1" gives null.
     */
    private fun String.hexToBytes(): ByteArray? = runCatching {
        check(length % 2 == 0)
        chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }.getOrNull()

    /**
     * MessageDigest.isEqual takes the same time no matter where the first differing byte is.
     */
    private fun String.constantTimeEquals(other: String): Boolean =
        MessageDigest.isEqual(toByteArray(), other.toByteArray())

    private companion object {
        const val PREFS_NAME = "intuitone_offline_operators"
        const val KNOWN_IDS_KEY = "known_operator_ids"
        const val SALT_LENGTH = 16
        const val KEY_LENGTH_BITS = 256
        // Within the 10,000 to 200,000 range that syncEmployeeSnapshot accepts.
        const val PBKDF2_ITERATIONS = 20_000
        const val MAX_ATTEMPTS = 5
        // Sixty seconds, applied both to the stored deadline and to the LockedOut result at the
        // moment the lockout is set.
        const val LOCKOUT_MILLIS = 60_000L
    }
}
