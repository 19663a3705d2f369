/*
 * Tracks whether the offline warning is showing and keeps the session's user in step with it. The
 * warning is held in a boolean flow that is set at construction and changed by the two public
 * methods. The starting value, the init block and clearOfflineWarning all consult
 * needsOfflineCheck, which is recomputed from the session and the operator store on every read.
 */
package app.offline

import app.settings.SettingsStore
import kotlinx.coroutines.flow.MutableStateFlow as b1_2
import kotlinx.coroutines.flow.StateFlow as j0_2
import tb.*
import tb.o0_2
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.core.session.SessionStore

/**
 * Decides whether the offline warning is shown and, while the offline check applies,
 * promotes the stored account to the session user.
 */
class OfflineSessionGuard(
    prefs: SettingsStore,
    val session: SessionStore,
    val offlineOperators: OfflineOperatorStore,
) {
    /**
     * The warning starts visible only when the offline check does not apply and either a PIN is
     * required on start or an access token exists with no user id above 0.
     */
    val offlineWarningVisible: b1_2<Boolean> = o0_2.c(
        !needsOfflineCheck &&
            (prefs.settings.requirePinOnStart ||
                (session.getAccessToken() != null && session.getUserId() <= 0L))
    )
    val offlineWarningState: j0_2<Boolean> = o0_2.f(offlineWarningVisible)

    init {
        if (offlineWarningVisible.value) {
            session.clearUserSession()
        } else if (needsOfflineCheck) {
            session.promoteAccountToUser()
        }
    }

    fun clearOfflineWarning() {
        // The warning stays up unless promoteAccountToUser reports success.
        if (needsOfflineCheck && session.promoteAccountToUser()) offlineWarningVisible.i(null, false)
    }

    /** Clears the user session and shows the warning. */
    fun showOfflineWarning() {
        session.clearUserSession()
        offlineWarningVisible.i(null, true)
    }

    val needsOfflineCheck: Boolean
        get() {
            if (session.getAccessToken() != null &&
                session.getAccountUserId() > 0L &&
                session.getAccountHasAllCapabilities()
            ) {
                val businessId = session.getBusinessId()
                val userId = session.getAccountUserId()
                if (!offlineOperators.hasOtherOperatorInBusiness(businessId, userId)) {
                    return true
                }
            }
            return false
        }
}
