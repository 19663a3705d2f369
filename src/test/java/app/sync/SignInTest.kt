/*
 * Robolectric tests drive LoginCoordinator against the BackEnd rule's server. The signIn helper
 * posts credentials through app.api and passes each field of the reply to applyLogin. The tests
 * then read back what the session, a PermissionChecker and a later API call see. Each test builds
 * a fresh AppParts over the application context and closes its database afterwards. The second
 * test depends on its order of steps: first a refused answer, then a real sign-in, then
 * resetSession while the clock holds a nonzero offset.
 */
package app.sync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsStore
import app.shared.Failure
import app.shared.Success
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.core.session.PermissionChecker
import zw.co.intuitone.pos.core.session.SessionDependencies
import zw.co.intuitone.pos.data.remote.dto.LoginRequest

/** Job 2: signing in stores the token, business and permissions the rest of the app works from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    /**
     * JUnit applies this rule around every test method, and it answers the login and bootstrap
     * calls made through app.api.
     */
    @get:Rule val backEnd = BackEnd()
    /**
     * Rebuilt in setUp for every test. Its api, session, clock and database are the objects the
     * coordinator writes to, so the assertions read them directly.
     */
    private lateinit var app: AppParts
    /**
     * The same session and database reach it twice, directly and inside SessionDependencies, so
     * applyLogin and resetSession act on the state the tests inspect.
     */
    private lateinit var login: LoginCoordinator

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = AppParts(context)
        val settings = SettingsStore(context)
        // Built as SwitchingProvider cases 43 and 44 build it.
        login = LoginCoordinator(app.api, app.session, app.clock, OfflineOperatorStore(context), settings,
            SessionDependencies(app.session, app.database, app.database.sessionDao(), settings))
    }

    @After
    fun tearDown() {
        // Closed after each test, because setUp builds a new AppParts every time.
        app.database.close()
    }

    /**
     * The !! fails the test at once if the login reply has no body. The fixed message is the
     * fallback error, and the helper returns whatever applyLogin yields, which the tests cast to
     * Success or Failure.
     */
    private fun signIn(email: String, password: String) = runBlocking {
        val response = app.api.login(LoginRequest(email, password)).body()!!
        login.applyLogin(response.success, response.token, response.user, response.business, response.message, "Sign in failed. Please try again.", false)
    }

    @Test
    fun aCashierSignsInWithTheirOwnPermissions() = runBlocking {
        // The cast throws if applyLogin returned a Failure, which fails the test.
        val user = (signIn("rudo@chikore.example", "Rudo#2024") as Success<AuthenticatedUser>).value
        assertEquals("Rudo Banda", user.name)
        assertEquals(1L, app.session.getBusinessId())
        assertEquals("Chikore General Dealers", app.session.getBusinessName())
        // The checker reads the permissions applyLogin stored in the session. Selling allowed and
        // purchases or stock refused shows the cashier's own set was kept rather than an owner's.
        val permissions = PermissionChecker(app.session)
        assertTrue(permissions.canSell())
        assertFalse(permissions.canManagePurchasesAndStock())
        // Later calls go out with the stored token.
        assertTrue(app.api.getBootstrap().isSuccessful)
    }

    @Test
    fun aRefusedAnswerStoresNothingAndSigningOutForgetsTheSession() {
        // With success false and every other field null, applyLogin yields a Failure carrying the
        // sixth argument as its message, and no token is stored.
        val refused = login.applyLogin(false, null, null, null, null, "Sign in failed. Please try again.", false)
        assertEquals("Sign in failed. Please try again.", (refused as Failure).error.message)
        assertNull(app.session.getAccessToken())

        signIn("owner@chikore.example", "Harare#2024")
        // A nonzero offset set before the reset shows that resetSession also zeroes the clock
        // offset, not only the token.
        app.clock.offsetSeconds.set(42)
        login.resetSession()
        assertNull(app.session.getAccessToken())
        assertEquals(0L, app.clock.offsetSeconds.get())
    }
}
