/*
 * Keeps the POS session in a key-value preference store built with a MasterKey. It holds the
 * access and refresh tokens with an absolute expiry, the device and terminal identity, business
 * and location ids, the active user with permissions, and a stashed account that
 * promoteAccountToUser can copy back into the active-user keys. Getters read the store directly on
 * every call rather than using the cached snapshot. Every write except device uuid creation
 * commits synchronously and then reassigns mutableState from buildState, so collectors of state
 * see a fresh SessionState after each change.
 */
package zw.co.intuitone.pos.core.session

import android.content.Context
import android.content.SharedPreferences
import c6.b_2
import androidx.security.crypto.MasterKey
import c6.*
import kotlinx.coroutines.flow.StateFlow
import tb.o0_2
import java.util.UUID

class SessionStore(
    context: Context
) {
    /**
     * Built once per instance from the context, a MasterKey and PREFS_FILE_NAME; every read and
     * write in the class goes through this object.
     */
    private val preferences = run {
        val keyBuilder = MasterKey.Builder(context)
        keyBuilder.j()
        b_2.a(context, PREFS_FILE_NAME, keyBuilder.build())
    }
    /**
     * Must stay declared after preferences, because buildState reads preferences during
     * construction and reordering would touch an uninitialized property; the first value reflects
     * whatever was already stored.
     */
    private val mutableState = o0_2.c(buildState())

    /**
     * Read-only view; a new SessionState is emitted only when a write path below reassigns
     * mutableState.value.
     */
    val state: StateFlow<SessionState> = mutableState

    fun saveTokens(
        access: String,
        refresh: String? = null,
        expiresInSec: Long? = null
    ) {
        // All three token keys go into one commit, so state never sees a new access token with a
        // stale expiry. A null refresh removes any previous refresh token. Expiry is stored as
        // absolute epoch millis: expiresInSec 3600 at now 1,000,000 ms gives 1,000,000 + 3,600,000
        // = 4,600,000. A null expiresInSec stores 0L, which isAccessTokenExpired treats as never
        // expiring.
        preferences.edit()
            .putString(ACCESS_TOKEN_KEY, access)
            .putNullableString(REFRESH_TOKEN_KEY, refresh)
            .putLong(
                ACCESS_TOKEN_EXPIRY_KEY,
                expiresInSec?.let { System.currentTimeMillis() + (it * 1_000L) } ?: 0L
            )
            .commit()
        mutableState.value = buildState()
    }

    fun resetKeepingDeviceId() {
        // The uuid is read, or created, before the clear, because clear wipes it from the file.
        val deviceUuid = getOrCreateDeviceUuid()
        // SharedPreferences applies clear() before the puts of the same editor, so the device uuid
        // survives this commit while every other key is dropped.
        preferences.edit()
            .clear()
            .putString(DEVICE_UUID_KEY, deviceUuid)
            .commit()
        mutableState.value = buildState()
    }

    /**
     * Each private setter commits a single key and rebuilds state; a null token removes the key,
     * so isAuthenticated turns false.
     */
    private fun setAccessToken(accessToken: String?) {
        preferences.edit().putNullableString(ACCESS_TOKEN_KEY, accessToken).commit()
        mutableState.value = buildState()
    }

    private fun setAccessTokenExpiry(expiresAtEpochMillis: Long) {
        preferences.edit().putLong(ACCESS_TOKEN_EXPIRY_KEY, expiresAtEpochMillis).commit()
        mutableState.value = buildState()
    }

    private fun setRefreshToken(refreshToken: String?) {
        preferences.edit().putNullableString(REFRESH_TOKEN_KEY, refreshToken).commit()
        mutableState.value = buildState()
    }

    fun setBusinessId(id: Long) = updatePreferences { putLong(BUSINESS_ID_KEY, id) }

    fun setBusinessName(name: String?) = updatePreferences {
        putNullableString(BUSINESS_NAME_KEY, name)
    }

    fun setCanManageOperations(value: Boolean) = updatePreferences {
        putBoolean(CAN_MANAGE_OPERATIONS_KEY, value)
    }

    /**
     * buildState treats the terminal as activated only when this value is exactly "ACTIVE" and a
     * terminal uuid is stored.
     */
    fun setDeviceKeyState(value: String) = updatePreferences {
        putString(DEVICE_KEY_STATE_KEY, value)
    }

    fun setHasAllCapabilities(value: Boolean) = updatePreferences {
        putBoolean(HAS_ALL_CAPABILITIES_KEY, value)
    }

    /**
     * This literal key must match the one in getInitialSetupTerminalUuid and clearSession.
     */
    fun setInitialSetupTerminalUuid(uuid: String?) = updatePreferences {
        putNullableString("initial_setup_terminal_uuid", uuid)
    }

    fun setLastBusinessId(id: Long) = updatePreferences { putLong(LAST_BUSINESS_ID_KEY, id) }

    fun setLocationId(id: Long) = updatePreferences { putLong(LOCATION_ID_KEY, id) }

    fun setOperatorSession(userId: Long, session: String?) {
        // Stored as "userId|session": userId 42 with session "abc" gives "42|abc". A null session
        // removes the key, so getOperatorSession returns null for every user.
        updatePreferences {
            putNullableString(
                OPERATOR_SESSION_KEY,
                session?.let { "${userId}|$it" }
            )
        }
    }

    /** Returns the stored session for [userId], or null if it's missing, blank or belongs to another user. */
    fun getOperatorSession(userId: Long): String? {
        val stored = preferences.getString(OPERATOR_SESSION_KEY, null) ?: return null
        val sep = stored.indexOf('|')
        // -1 means no separator and 0 means an empty user id part; both are rejected.
        if (sep <= 0) return null
        val storedUserId = stored.substring(0, sep).toLongOrNull() ?: return null
        if (storedUserId != userId) return null
        // Everything after the first '|', so a session that itself contains '|' survives; "42|"
        // gives a blank remainder and therefore null.
        return stored.substring(sep + 1).ifBlank { null }
    }

    fun setPermissions(value: Set<String>) = updatePreferences {
        putStringSet(PERMISSIONS_KEY, value)
    }

    fun setRequiresInitialOnboarding(value: Boolean) = updatePreferences {
        putBoolean(REQUIRES_INITIAL_ONBOARDING_KEY, value)
    }

    fun setTerminalName(name: String?) = updatePreferences {
        putNullableString(TERMINAL_NAME_KEY, name)
    }

    fun setTerminalUuid(uuid: String?) = updatePreferences {
        putNullableString(TERMINAL_UUID_KEY, uuid)
    }

    /**
     * Stash the signed-in account so that [promoteAccountToUser] can restore it later.
     */
    fun setAccountUser(
        userId: Long,
        userName: String?,
        permissions: Set<String>,
        hasAllCapabilities: Boolean,
        canManageOperations: Boolean
    ) {
        // Only the ACCOUNT_* keys are written, so the active user stays as it is until
        // promoteAccountToUser copies the stash over.
        preferences.edit()
            .putLong(ACCOUNT_USER_ID_KEY, userId)
            .putNullableString(ACCOUNT_USER_NAME_KEY, userName)
            .putStringSet(ACCOUNT_PERMISSIONS_KEY, permissions)
            .putBoolean(ACCOUNT_HAS_ALL_CAPABILITIES_KEY, hasAllCapabilities)
            .putBoolean(ACCOUNT_CAN_MANAGE_OPERATIONS_KEY, canManageOperations)
            .commit()
        mutableState.value = buildState()
    }

    /**
     * Restore the stashed account as the active user. Does NOT touch tokens. Returns false
     * if there is no stashed account or no access token.
     */
    fun promoteAccountToUser(): Boolean {
        val accountId = getAccountUserId()
        // Needs a positive stashed id and any access token; token expiry is not checked here.
        if (accountId <= 0L || getAccessToken() == null) return false
        // Goes through setUser, so all five active-user fields land in one commit. A missing
        // stashed name stays null and removes USER_NAME_KEY.
        setUser(
            id = accountId,
            userName = preferences.getString(ACCOUNT_USER_NAME_KEY, null),
            permissions = preferences.getStringSet(ACCOUNT_PERMISSIONS_KEY, emptySet()).orEmpty(),
            hasAllCapabilities = getAccountHasAllCapabilities(),
            canManageOperations = preferences.getBoolean(ACCOUNT_CAN_MANAGE_OPERATIONS_KEY, false)
        )
        return true
    }

    fun setUser(
        id: Long,
        userName: String?,
        permissions: Set<String>,
        hasAllCapabilities: Boolean,
        canManageOperations: Boolean
    ) = updatePreferences {
        // One editor, one commit, so collectors never see a new user id paired with the previous
        // user's permissions.
        putLong(USER_ID_KEY, id)
            .putNullableString(USER_NAME_KEY, userName)
            .putStringSet(PERMISSIONS_KEY, permissions)
            .putBoolean(HAS_ALL_CAPABILITIES_KEY, hasAllCapabilities)
            .putBoolean(CAN_MANAGE_OPERATIONS_KEY, canManageOperations)
    }

    fun setUserId(id: Long) = updatePreferences { putLong(USER_ID_KEY, id) }

    fun setUserName(name: String?) = updatePreferences {
        putNullableString(USER_NAME_KEY, name)
    }

    fun clearSession() {
        // Drops the tokens, the active user, the stashed account and the onboarding keys. It keeps
        // the device uuid, terminal uuid and name, operator session, device key state, and
        // business, location and last-business data.
        preferences.edit()
            .remove(ACCESS_TOKEN_KEY)
            .remove(REFRESH_TOKEN_KEY)
            .remove(ACCESS_TOKEN_EXPIRY_KEY)
            .remove(USER_ID_KEY)
            .remove(USER_NAME_KEY)
            .remove(PERMISSIONS_KEY)
            .remove(HAS_ALL_CAPABILITIES_KEY)
            .remove(CAN_MANAGE_OPERATIONS_KEY)
            .remove(ACCOUNT_USER_ID_KEY)
            .remove(ACCOUNT_USER_NAME_KEY)
            .remove(ACCOUNT_PERMISSIONS_KEY)
            .remove(ACCOUNT_HAS_ALL_CAPABILITIES_KEY)
            .remove(ACCOUNT_CAN_MANAGE_OPERATIONS_KEY)
            .remove(REQUIRES_INITIAL_ONBOARDING_KEY)
            .remove("initial_setup_terminal_uuid")
            .commit()
        mutableState.value = buildState()
    }

    fun clearTerminal() {
        // Tokens and user keys are untouched. Resetting the key state to "NO_KEY" makes
        // isTerminalActivated false even if a terminal uuid is stored again later.
        preferences.edit()
            .remove(TERMINAL_UUID_KEY)
            .remove(TERMINAL_NAME_KEY)
            .remove(OPERATOR_SESSION_KEY)
            .putString(DEVICE_KEY_STATE_KEY, "NO_KEY")
            .commit()
        mutableState.value = buildState()
    }

    fun clearUserSession() {
        // Tokens and the stashed account stay, so promoteAccountToUser can restore the account
        // user after this.
        preferences.edit()
            .remove(USER_ID_KEY)
            .remove(USER_NAME_KEY)
            .remove(PERMISSIONS_KEY)
            .remove(HAS_ALL_CAPABILITIES_KEY)
            .remove(CAN_MANAGE_OPERATIONS_KEY)
            .remove(OPERATOR_SESSION_KEY)
            .commit()
        mutableState.value = buildState()
    }

    fun getAccessToken(): String? = preferences.getString(ACCESS_TOKEN_KEY, null)

    fun getAccessTokenExpiry(): Long = preferences.getLong(ACCESS_TOKEN_EXPIRY_KEY, 0L)

    fun isAccessTokenExpired(nowEpochMillis: Long = System.currentTimeMillis()): Boolean {
        val expiry = getAccessTokenExpiry()
        // 0 means no expiry was recorded, so the token counts as never expired. With expiry
        // 4,600,000, now 4,600,000 is already expired because the check uses >=.
        return expiry != 0L && nowEpochMillis >= expiry
    }

    fun getAccountHasAllCapabilities(): Boolean =
        preferences.getBoolean(ACCOUNT_HAS_ALL_CAPABILITIES_KEY, false)

    // The stashed signed-in account; 0L when none is stored.
    fun getAccountUserId(): Long = preferences.getLong(ACCOUNT_USER_ID_KEY, 0L)

    fun getBusinessId(): Long = preferences.getLong(BUSINESS_ID_KEY, 0L)

    fun getBusinessName(): String? = preferences.getString(BUSINESS_NAME_KEY, null)

    fun getCanManageOperations(): Boolean =
        preferences.getBoolean(CAN_MANAGE_OPERATIONS_KEY, false)

    /**
     * "NO_KEY" covers both a missing key and a stored null.
     */
    fun getDeviceKeyState(): String = preferences.getString(DEVICE_KEY_STATE_KEY, "NO_KEY") ?: "NO_KEY"

    fun getOrCreateDeviceUuid(): String {
        // Once a uuid is stored it is returned unchanged on every later call.
        preferences.getString(DEVICE_UUID_KEY, null)?.let { return it }
        val uuid = UUID.randomUUID().toString()
        // No state rebuild is needed, because the device uuid is not part of SessionState.
        preferences.edit().putString(DEVICE_UUID_KEY, uuid).commit()
        return uuid
    }

    fun getHasAllCapabilities(): Boolean =
        preferences.getBoolean(HAS_ALL_CAPABILITIES_KEY, false)

    fun getInitialSetupTerminalUuid(): String? =
        preferences.getString("initial_setup_terminal_uuid", null)

    // 0L when no business id has been recorded.
    fun getLastBusinessId(): Long = preferences.getLong(LAST_BUSINESS_ID_KEY, 0L)

    fun getLocationId(): Long = preferences.getLong(LOCATION_ID_KEY, 0L)

    /**
     * orEmpty turns a null result into an empty set, so callers never get null.
     */
    fun getPermissions(): Set<String> = preferences.getStringSet(PERMISSIONS_KEY, emptySet()).orEmpty()

    fun getRefreshToken(): String? = preferences.getString(REFRESH_TOKEN_KEY, null)

    fun getRequiresInitialOnboarding(): Boolean =
        preferences.getBoolean(REQUIRES_INITIAL_ONBOARDING_KEY, false)

    fun getTerminalName(): String? = preferences.getString(TERMINAL_NAME_KEY, null)

    fun getTerminalUuid(): String? = preferences.getString(TERMINAL_UUID_KEY, null)

    fun getUserId(): Long = preferences.getLong(USER_ID_KEY, 0L)

    fun getUserName(): String? = preferences.getString(USER_NAME_KEY, null)

    private fun buildState(): SessionState {
        // isAuthenticated checks only that a token is present, and accessTokenExpired is computed
        // from the clock at build time, so the snapshot does not flip to expired on its own until
        // some later write rebuilds it.
        return SessionState(
            isAuthenticated = preferences.getString(ACCESS_TOKEN_KEY, null) != null,
            accessTokenExpired = isAccessTokenExpired(),
            isTerminalActivated = preferences.getString(TERMINAL_UUID_KEY, null) != null &&
                preferences.getString(DEVICE_KEY_STATE_KEY, null) == "ACTIVE",
            businessId = getBusinessId(),
            userName = getUserName(),
            terminalName = getTerminalName(),
            userId = getUserId(),
            permissions = getPermissions(),
            hasAllCapabilities = getHasAllCapabilities(),
            canManageOperations = getCanManageOperations()
        )
    }

    /**
     * Shared path for the simple setters: the lambda edits one editor, the changes are committed
     * synchronously, and state is rebuilt from the stored values.
     */
    private inline fun updatePreferences(
        transform: SharedPreferences.Editor.() -> Unit
    ) {
        val editor = preferences.edit()
        editor.transform()
        editor.commit()
        mutableState.value = buildState()
    }

    private fun SharedPreferences.Editor.putNullableString(
        key: String,
        value: String?
    ): SharedPreferences.Editor {
        // Removing instead of storing null means getString later returns its default.
        return if (value == null) {
            remove(key)
        } else {
            putString(key, value)
        }
    }

    /**
     * Changing any key value here leaves data stored under the old key unreadable by this class.
     */
    companion object {
        private const val PREFS_FILE_NAME = "intuitone_pos_session"
        private const val ACCESS_TOKEN_KEY = "access_token"
        private const val REFRESH_TOKEN_KEY = "refresh_token"
        private const val ACCESS_TOKEN_EXPIRY_KEY = "access_token_exp"
        private const val DEVICE_UUID_KEY = "device_uuid"
        private const val TERMINAL_UUID_KEY = "terminal_uuid"
        private const val TERMINAL_NAME_KEY = "terminal_name"
        private const val OPERATOR_SESSION_KEY = "operator_session"
        private const val DEVICE_KEY_STATE_KEY = "device_key_state"
        private const val BUSINESS_ID_KEY = "business_id"
        private const val BUSINESS_NAME_KEY = "business_name"
        private const val USER_ID_KEY = "user_id"
        private const val USER_NAME_KEY = "user_name"
        private const val LOCATION_ID_KEY = "location_id"
        private const val PERMISSIONS_KEY = "permissions"
        private const val HAS_ALL_CAPABILITIES_KEY = "has_all_capabilities"
        private const val CAN_MANAGE_OPERATIONS_KEY = "can_manage_operations"
        private const val REQUIRES_INITIAL_ONBOARDING_KEY = "requires_initial_onboarding"
        private const val LAST_BUSINESS_ID_KEY = "last_business_id"
        private const val ACCOUNT_USER_ID_KEY = "account_user_id"
        private const val ACCOUNT_USER_NAME_KEY = "account_user_name"
        private const val ACCOUNT_PERMISSIONS_KEY = "account_permissions"
        private const val ACCOUNT_HAS_ALL_CAPABILITIES_KEY = "account_has_all_capabilities"
        private const val ACCOUNT_CAN_MANAGE_OPERATIONS_KEY = "account_can_manage_operations"
    }
}
