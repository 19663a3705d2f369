/*
 * Checks offline PIN unlock against the roster the back end returns. Before each test, the owner
 * signs in and the first listed terminal is saved with business 1 and location 1. The bootstrap's
 * offline employee roster is then applied to a new operator store through the employee sync. Each
 * test calls authenticate with a PIN, that terminal and a location, and checks the VerifyResult it
 * gets back. A location the roster was not applied for answers NoLocalRecord, so the roster must
 * be in place before any authenticate call.
 */
package zw.co.intuitone.pos.core.session

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.offline.OfflineSessionGuard
import app.settings.SettingsStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.core.session.OfflineOperatorStore.VerifyResult
import zw.co.intuitone.pos.data.remote.dto.LoginRequest

/** Job 5: the roster the back end sends lets operators unlock the till by PIN offline, with a lockout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflinePinTest {
    /**
     * As a rule field, JUnit runs the back end around every test, so each test's setup signs in
     * against it anew.
     */
    @get:Rule val backEnd = BackEnd()
    private lateinit var app: AppParts
    private lateinit var operators: OfflineOperatorStore
    private lateinit var terminal: String

    @Before
    fun signInAndTakeTheRoster() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = AppParts(context)
        operators = OfflineOperatorStore(context)
        app.session.saveTokens(app.api.login(LoginRequest("owner@chikore.example", "Harare#2024")).body()!!.token!!)
        terminal = app.api.getDeviceOptions().body()!!.terminals.first().terminalUuid
        app.session.setBusinessId(1)
        app.session.setLocationId(1)
        app.session.setTerminalUuid(terminal)
        // The guard is given the same session and operator store as the sync, so both work on one
        // roster.
        val sync = OfflineEmployeeSync(app.session, operators, OfflineSessionGuard(SettingsStore(context), app.session, operators))
        // The scope is read only after the session setters above have run.
        sync.applyOfflineEmployees(app.api.getBootstrap().body()!!.offlineEmployees, sync.currentScope())
    }

    @Test
    fun eachOperatorUnlocksWithTheirOwnPin() {
        // Tendai's verifier is bcrypt, Rudo's PBKDF2.
        assertEquals(1L, (operators.authenticate("1357", terminal, 1) as VerifyResult.Success).operator.operatorId)
        assertEquals(2L, (operators.authenticate("2468", terminal, 1) as VerifyResult.Success).operator.operatorId)
        // The right PIN for location 1 finds nothing at location 2, because the roster was applied
        // while location 1 was set.
        assertEquals(VerifyResult.NoLocalRecord, operators.authenticate("1357", terminal, 2))
    }

    @Test
    fun anUppercaseHexPbkdf2HashStillTakesTheRightPin() = runBlocking {
        // The same roster, with Rudo's PBKDF2 hash written in uppercase hex.
        val snapshot = app.api.getBootstrap().body()!!.offlineEmployees!!
        // Only the PBKDF2 credential is rewritten and every other employee passes through
        // unchanged, so the letter case of that one hash is the only difference from the setup
        // roster.
        operators.syncEmployeeSnapshot(snapshot.copy(employees = snapshot.employees.map { e ->
            val c = e.credential
            if (c?.algorithm == "PBKDF2-HMAC-SHA256") e.copy(credential = c.copy(hash = c.hash.uppercase())) else e
        }))
        // This passes only if the PBKDF2 comparison ignores the hex letter case of the stored
        // hash.
        assertEquals(2L, (operators.authenticate("2468", terminal, 1) as VerifyResult.Success).operator.operatorId)
    }

    @Test
    fun fiveWrongPinsLockTheTillEvenForTheRightPin() {
        // Each wrong PIN lowers the remaining tries by one: as it runs 0 to 3, the expected
        // Invalid count runs 4, 3, 2, 1.
        repeat(4) { assertEquals(VerifyResult.Invalid(4 - it), operators.authenticate("0000", terminal, 1)) }
        // The fifth wrong PIN gives LockedOut rather than Invalid(0).
        assertTrue(operators.authenticate("0000", terminal, 1) is VerifyResult.LockedOut)
        // The lockout is checked ahead of the PIN, so even the correct PIN is refused.
        assertTrue(operators.authenticate("1357", terminal, 1) is VerifyResult.LockedOut)
    }
}
