/*
 * Tests how a cached entitlement decision becomes an access state. LockExpiryCheck.snapshot()
 * returns the cached row only while it is fresh enough, and AccessRepository.toAccessState maps it
 * to a locked or read-only state. The last test walks the DeviceSetupController gate from signed
 * out, through provisioning, to blocked.
 */
package app.sync

import accessblock.Blocked
import accessblock.DeviceSetupController
import accessblock.Provisioning
import accessblock.ReadOnlyState
import accessblock.SignedOut
import app.settings.SettingsStore
import org.junit.Rule
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.core.session.PurgeContext
import accessblock.Severity
import accessblock.SubscriptionLockedState
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.db.EntitlementCacheEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.data.remote.dto.LoginRequest
import java.time.Instant

/** Job 4: the entitlement cached for offline use, how long it lasts, and what the gate makes of it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntitlementAccessTest {
    @get:Rule val backEnd = BackEnd()
    private lateinit var app: AppParts
    private lateinit var access: AccessRepository
    private lateinit var check: LockExpiryCheck
    /**
     * One day in milliseconds.
     */
    private val day = 86_400_000L

    @Before
    fun setUp() {
        app = AppParts(ApplicationProvider.getApplicationContext())
        app.session.setBusinessId(1)
        access = AccessRepository(app.api, app.session, app.clock, app.database.employeeDao())
        check = LockExpiryCheck(app.database.employeeDao(), app.session)
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    private fun cache(decision: String, checkedAt: Long, graceUntil: Long? = null) = runBlocking {
        // Every row uses id 1, so each call replaces the decision cached before it, which the
        // freshness test relies on. graceUntil is stored as an ISO instant string.
        app.database.employeeDao().upsertAll(arrayListOf(EntitlementCacheEntity(1, decision, null, null, graceUntil?.let { Instant.ofEpochMilli(it).toString() }, checkedAt)))
    }

    @Test
    fun theBackEndsLockStaysInForceOfflineAndStopsTheTill() = runBlocking {
        app.session.saveTokens(app.api.login(LoginRequest("owner@chikore.example", "Harare#2024")).body()!!.token!!)
        val answer = app.api.getEntitlement().body()!!
        // The server's own decision is cached with a check time 400 days ago. snapshot still
        // returns it and it maps to a hard stop, so this lock is not dropped for its age.
        app.database.employeeDao().upsertAll(arrayListOf(EntitlementCacheEntity(1, answer.effectiveDecision!!, answer.decisionReason, answer.validUntil,
            answer.graceUntil, System.currentTimeMillis() - 400 * day)))

        val state = access.toAccessState(check.snapshot()!!)
        assertTrue(state is SubscriptionLockedState)
        assertEquals(Severity.HARD_STOP, state.severity)
        assertFalse(state.allowsSales)
    }

    @Test
    fun anAllowingAnswerLastsAtLeastADayAndAtMostFourteen() = runBlocking {
        // Three cases. An allow checked 20 hours ago, with its grace already over, is still
        // returned. A read_only checked 13 days ago is returned and still allows sales. An allow
        // checked 15 days ago is dropped.
        val now = System.currentTimeMillis()
        cache("allow", checkedAt = now - 20 * 3_600_000L, graceUntil = now - day)
        assertNotNull(check.snapshot())
        cache("read_only", checkedAt = now - 13 * day, graceUntil = now + 30 * day)
        assertTrue(access.toAccessState(check.snapshot()!!).let { it is ReadOnlyState && it.allowsSales })
        cache("allow", checkedAt = now - 15 * day, graceUntil = now + 30 * day)
        assertNull(check.snapshot())
    }

    @Test
    fun theGateAsksTheBackEndAndStopsTheTillOnItsLock() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val operators = OfflineOperatorStore(context)
        // The gate shares this test's AccessRepository, whose employeeDao is the same one check
        // reads, so a decision the gate fetches shows up in check.snapshot().
        val gate = DeviceSetupController(app.session, OfflineServices(app.api, app.session, app.identity, app.clock, operators, SettingsStore(context)),
            access, app.clock, PurgeContext(app.session, app.database.sessionDao()), CatalogueBootstrapTest.catalogueRepository(app, operators))
        // No tokens have been saved yet, so the gate reports SignedOut.
        assertEquals(SignedOut, gate.resolveSetupState())

        app.session.saveTokens(app.api.login(LoginRequest("owner@chikore.example", "Harare#2024")).body()!!.token!!)
        app.session.setTerminalUuid(app.api.getDeviceOptions().body()!!.terminals.first().terminalUuid)
        // With tokens and a terminal but no device key, the gate stops at Provisioning.
        app.identity.deleteKey()
        assertEquals(Provisioning, gate.resolveSetupState())

        // Once a key exists, the gate asks the back end and is refused. It returns Blocked and
        // also publishes that result on stateFlow.
        app.identity.generateKey()
        val blocked = gate.resolveSetupState() as Blocked
        assertTrue(blocked.state is SubscriptionLockedState)
        assertEquals(blocked, gate.stateFlow.value)
        // The refusal is kept for offline starts too.
        assertEquals("lock", check.snapshot()?.effectiveDecision)
    }
}
