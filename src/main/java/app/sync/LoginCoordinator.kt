/*
 * Turns a login reply into a signed-in session and clears it again. signIn posts the trimmed
 * credentials, maps any HTTP or thrown error to a Failure, runs the tenant-switch check on the IO
 * dispatcher, and only then hands the reply to applyLogin. applyLogin writes the token, business
 * and user fields into the session store and returns them as an AuthenticatedUser. resetSession
 * goes the other way, wiping the session, the offline operators, the open shift and the server
 * clock offset.
 */
package app.sync

import android.util.Log
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import app.network.ApiErrorMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tasks.TenantSwitchTask
import zw.co.intuitone.pos.core.session.BlockedState
import zw.co.intuitone.pos.data.remote.dto.LoginRequest

class LoginCoordinator(
    internal val api: remote.api.PosApi,
    internal val session: zw.co.intuitone.pos.core.session.SessionStore,
    private val serverClock: clock.ServerClock,
    private val offlineOperators: zw.co.intuitone.pos.core.session.OfflineOperatorStore,
    private val prefs: app.settings.SettingsStore,
    internal val tenantSwitchGuard: zw.co.intuitone.pos.core.session.SessionDependencies,
) {
    /**
     * Callers pass fallback as the error text used when the reply has no message, and onboarding
     * to say whether the initial setup flow is still required.
     */
    fun applyLogin(
        accepted: Boolean,
        accessToken: String?,
        user: zw.co.intuitone.pos.data.remote.dto.PosUserDto?,
        business: zw.co.intuitone.pos.data.remote.dto.BusinessRefDto?,
        message: String?,
        fallback: String,
        onboarding: Boolean,
    ): Result2<AuthenticatedUser> {
        // Nothing is stored unless all three hold, so a refused or partial reply leaves the
        // session store untouched by this call.
        if (accepted && accessToken != null && user != null) {
            val grantedPermissions = user.permissions
            session.saveTokens(accessToken)
            // A reply without a business is stored and returned with businessId 0.
            val businessId = business?.id ?: 0L
            session.setBusinessId(businessId)
            session.setBusinessName(business?.name)
            session.setUserId(user.userId)
            session.setUserName(user.name)
            // Permissions are stored as a set, so duplicates collapse, while the returned
            // AuthenticatedUser keeps the list as received: ["sell","sell"] is stored as {"sell"}
            // but returned with both entries.
            session.setPermissions(grantedPermissions.toSet())
            session.setHasAllCapabilities(user.hasAllCapabilities)
            session.setCanManageOperations(user.canManageOperations)
            session.setAccountUser(
                userId = user.userId,
                userName = user.name,
                permissions = grantedPermissions.toSet(),
                hasAllCapabilities = user.hasAllCapabilities,
                canManageOperations = user.canManageOperations,
            )
            session.setRequiresInitialOnboarding(onboarding)
            // When setup is not required, any terminal UUID kept from an earlier onboarding is
            // cleared.
            if (!onboarding) session.setInitialSetupTerminalUuid(null)

            return Success(
                AuthenticatedUser(
                    userId = user.userId,
                    name = user.name,
                    businessId = businessId,
                    businessName = business?.name,
                    role = user.role,
                    permissions = grantedPermissions,
                    canManageOperations = user.canManageOperations,
                    hasAllCapabilities = user.hasAllCapabilities,
                )
            )
        }
        return Failure(
            ApiError(
                kind = ErrorKind.UNKNOWN,
                message = message ?: fallback,
            )
        )
    }

    /**
     * Resets all per-login state this class writes to, and sets the server clock offset back to 0.
     */
    fun resetSession() {
        session.clearSession()
        offlineOperators.clearAll()
        prefs.clearOpenShift()
        serverClock.offset.set(0L)
        Log.d("ServerClock", "server clock offset reset")
    }

    /**
     * Signs in with an email or username and password. The tenant check runs before anything is
     * stored, so a device still holding another business's unsynced work keeps its session.
     */
    suspend fun signIn(username: String, password: String): Result2<AuthenticatedUser> {
        val response = try {
            val reply = api.login(LoginRequest(username.trim(), password))
            // A successful status with no body is reported as empty_success_body with the HTTP
            // code; a failing status goes through ApiErrorMapper.fromResponse.
            reply.body()?.takeIf { reply.isSuccessful } ?: return Failure(
                if (reply.isSuccessful) ApiError(ErrorKind.UNKNOWN, "empty_success_body", "Something went wrong. Please try again.", reply.code())
                else ApiErrorMapper.fromResponse(reply),
            )
        } catch (e: Exception) {
            return Failure(ApiErrorMapper.fromException(e))
        }
        // The check uses the business id from the reply, or 0 when the reply has none, and runs on
        // Dispatchers.IO.
        val tenantCheck = withContext(Dispatchers.IO) { TenantSwitchTask(tenantSwitchGuard, response.business?.id ?: 0L, null)(this) }
        if (tenantCheck is BlockedState) {
            return Failure(ApiError(ErrorKind.UNKNOWN, "tenant_switch_blocked", tenantCheck.message()))
        }
        // Sign-in always passes onboarding as false, so applyLogin clears any stored setup
        // terminal UUID.
        return applyLogin(response.success, response.token, response.user, response.business, response.message,
            "Sign in failed. Please try again.", false)
    }
}
