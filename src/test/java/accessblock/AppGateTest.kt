/*
 * Robolectric tests of DeviceSetupController, the app gate. Each test gets fresh AppParts and
 * GateParts, signs in and binds a terminal against the server the BackEnd rule runs, then resolves
 * the gate and checks the UiState it reaches. Stopping that server takes the device offline, which
 * shows what the gate keeps from earlier answers. One test also renders a blocked state with
 * showErrorWithRetry and checks its texts in order.
 */
package accessblock

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.db.EntitlementCacheEntity
import app.shared.Success
import errors.showErrorWithRetry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.screenTexts

/** Job 4 and the app gate's rules: which state a device is in, from its session, binding, licence and catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppGateTest {
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    private lateinit var app: AppParts
    private lateinit var parts: GateParts

    @Before
    fun setUp() {
        app = AppParts(ApplicationProvider.getApplicationContext())
        parts = GateParts(app)
    }

    @After
    fun tearDown() {
        // AppParts is rebuilt in each setUp, so each test's database is closed here.
        app.database.close()
    }

    /**
     * Runs one resolution to completion, then reads the flow's current value, which is the state
     * that resolution left.
     */
    private fun resolve(): UiState = runBlocking {
        parts.gate.resolveSetupState()
        parts.gate.stateFlow.value
    }

    @Test
    fun theBackEndsLockStopsAnActivatedTillOnTheLockedScreen() {
        runBlocking { parts.signInAndActivate() }
        val blocked = resolve() as Blocked
        assertTrue(blocked.state is SubscriptionLockedState)
        // The answer is kept: offline, the lock still holds.
        backend.stop()
        assertEquals(blocked, resolve())

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { showErrorWithRetry(blocked.state, canRetry = true, onRetry = {}, onLogout = {}) }
        // Idling the main looper lets composition run before the texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        val texts = screenTexts(activity.window.decorView)
        assertEquals(listOf("POS locked", blocked.state.explanation, blocked.state.remedy, "Check again", "Sign out",
            "Diagnostics: subscription_locked"), texts)
    }

    @Test
    fun aFreshInstallIsSignedOutAndASignedInDeviceWithoutATerminalIsProvisioned() = runBlocking {
        // Before any resolution the flow holds Preparing.
        assertEquals(Preparing, parts.gate.stateFlow.value)
        assertEquals(SignedOut, resolve())
        parts.login.signIn("rudo@chikore.example", "Rudo#2024")
        assertEquals(Provisioning, resolve())
        // The same token is saved with expiresInSec = -1, so it is already expired and the
        // signed-in Provisioning case becomes SessionExpired.
        app.session.saveTokens(app.session.getAccessToken()!!, expiresInSec = -1)
        assertEquals(SessionExpired, resolve())
    }

    @Test
    fun aLicenceCallTheBackEndRefusesBlocksTheTillWithSignOut() {
        runBlocking { parts.signInAndActivate() }
        app.session.saveTokens("revoked")
        val blocked = resolve() as Blocked
        assertEquals(Severity.HARD_STOP, blocked.state.severity)
        assertTrue(blocked.state.showSignOut)
    }

    @Test
    fun offlineWithNoLicenceAnswerKeptTheTillNeedsAConnection() {
        runBlocking { parts.signInAndActivate() }
        backend.stop()
        // The device was bound online, but the gate never resolved before the stop, so no licence
        // answer is kept.
        val blocked = resolve() as Blocked
        assertTrue(blocked.state is NetworkRequired)
        assertEquals("Connection needed", blocked.state.headline)
    }

    @Test
    fun offlineAKeptAllowingAnswerAndCataloguePassTheTillToReady() = runBlocking {
        parts.signInAndActivate()
        assertTrue(parts.catalogue.refreshCatalogue() is Success<*>)
        // An "allow" entitlement row stamped now acts as the kept licence answer, and with the
        // refreshed catalogue the gate reaches Ready offline.
        app.database.employeeDao().upsertAll(arrayListOf(EntitlementCacheEntity(1, "allow", null, null, null, System.currentTimeMillis())))
        backend.stop()
        assertEquals(ReadyState("Tendai Moyo", "Till 1", "Chikore General Dealers", null), resolve())
    }
}
