/*
 * Checks the PIN keypad view model first against the live back end and then after the back end has
 * stopped. Setup signs in and activates the till through GateParts, then builds a PinViewModel
 * from the app's api and session and the gate's guard and operators store. One successful online
 * unlock therefore lets the keypad check that PIN later without the server. The enter helper types
 * a PIN one key at a time, waits until the keypad is no longer busy, and returns its error, or
 * null on success.
 */
package app.auth

import accessblock.GateParts
import accessblock.waitUntil
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Job 5: the PIN keypad unlocks the till online, and offline against the PINs it has seen, with a lockout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinUnlockTest {
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    private lateinit var app: AppParts
    private lateinit var parts: GateParts
    private lateinit var keypad: PinViewModel

    @Before
    fun setUp() {
        app = AppParts(ApplicationProvider.getApplicationContext())
        parts = GateParts(app)
        // Runs blocking so that the till is signed in and activated before the keypad is built.
        runBlocking { parts.signInAndActivate() }
        keypad = PinViewModel(app.api, app.session, parts.guard, parts.operators)
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    private fun enter(pin: String): String? {
        pin.forEach { keypad.onKey(it.toString()) }
        // No submit call is made after the last key; waiting until busy clears lets the check
        // finish, online or offline, before the error is read.
        waitUntil { !keypad.state.value.busy }
        return keypad.state.value.error
    }

    @Test
    fun aWrongPinOfflineCountsAttemptsUntilTheTillLocks() {
        keypad.onKey("9")
        // The backspace key removes the only digit, leaving an empty PIN.
        keypad.onKey("⌫")
        assertEquals("", keypad.state.value.pin)
        assertNull(enter("2468"))
        assertEquals("Rudo Banda", app.session.getUserName())

        // From here the keypad can only compare entries against PINs it has already seen, such as
        // the one that just succeeded.
        backend.stop()
        repeat(4) { assertEquals("Wrong PIN", enter("0000")) }
        // Four wrong PINs each report Wrong PIN; the fifth starts a 60-second lockout.
        assertEquals("Too many incorrect attempts. Try again in 60 second(s).", enter("0000"))
        // The right PIN waits out the lockout too.
        assertTrue(enter("2468")!!.startsWith("Too many incorrect attempts."))
    }
}
