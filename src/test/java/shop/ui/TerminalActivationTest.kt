/*
 * Signs in through GateParts, then drives a TerminalViewModel from loading to a successful
 * activation of the second listed terminal. It checks the session before and after activate. The
 * device key state moves from NO_KEY to ACTIVE, the chosen terminal's uuid and name are stored,
 * and the identity holds a key. Finally it reads the gate's state to confirm that the licence
 * check answered with a subscription lock.
 */
package shop.ui

import accessblock.Blocked
import accessblock.GateParts
import accessblock.SubscriptionLockedState
import accessblock.waitUntil
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import zw.co.intuitone.pos.data.remote.dto.uuid

/** Job 3: picking this device's terminal binds it with a device key, and the gate then checks the licence. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TerminalActivationTest {
    @get:Rule val backEnd = BackEnd()
    private lateinit var app: AppParts
    private lateinit var parts: GateParts

    @Before
    fun setUp() {
        app = AppParts(ApplicationProvider.getApplicationContext())
        parts = GateParts(app)
        runBlocking { parts.login.signIn("owner@chikore.example", "Harare#2024") }
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    @Test
    fun activatingTheChosenTerminalBindsThisDevice() {
        val setup = TerminalViewModel(parts.devices, parts.login, parts.gate, app.clock)
        // Loading ends asynchronously, so waitUntil polls until the phase leaves Loading.
        waitUntil { setup.state.value.phase != TerminalPhase.Loading }
        assertEquals(TerminalPhase.TerminalsAvailable, setup.state.value.phase)
        assertEquals(listOf("Till 1", "Till 2"), setup.state.value.terminals.map { it.name })
        val till2 = setup.state.value.terminals[1]
        // Selecting a terminal does not bind the device on its own; the key state stays NO_KEY
        // until activate runs.
        setup.selectTerminal(till2.uuid)
        assertEquals("NO_KEY", app.session.getDeviceKeyState())

        setup.activate()
        waitUntil { setup.state.value.activation == TerminalActivation.Success }
        assertEquals("ACTIVE", app.session.getDeviceKeyState())
        assertEquals(till2.uuid, app.session.getTerminalUuid())
        assertEquals("Till 2", app.session.getTerminalName())
        assertTrue(app.identity.hasKey())
        // Bound: the signed session reaches the licence check, which the stand-in answers with a lock.
        assertTrue((parts.gate.stateFlow.value as Blocked).state is SubscriptionLockedState)
    }
}
