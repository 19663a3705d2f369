/*
 * Drives the auth forms' view model through registering a business and signing in against the
 * BackEnd rule's server, then checks what the session and the gate hold afterwards. Each test gets
 * a fresh AppParts on the Robolectric application context, a GateParts built on it, and a
 * LoginViewModel given that GateParts' own login and gate, so whatever the form submits can be
 * read back through app.session and parts.gate. Submitting is asynchronous, so submitAndWait polls
 * until the form's phase is Idle again before any assertion reads state.
 */
package app.auth

import accessblock.GateParts
import accessblock.Provisioning
import accessblock.waitUntil
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** Jobs 1 and 2: registering a business and signing in, through the auth forms' view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthFormsTest {
    /**
     * JUnit starts and stops the back end around each test through this rule; the annotation sits
     * on the getter because JUnit reads rules from public members.
     */
    @get:Rule val backEnd = BackEnd()
    private lateinit var app: AppParts
    private lateinit var parts: GateParts
    private lateinit var form: LoginViewModel

    @Before
    fun setUp() {
        app = AppParts(ApplicationProvider.getApplicationContext())
        parts = GateParts(app)
        // The view model shares the login and gate objects that the assertions read, so the state
        // the form changes is the state checked.
        form = LoginViewModel(parts.login, parts.gate)
    }

    @After
    fun tearDown() {
        // Each test opens its own database through AppParts, so it is closed here after every
        // test.
        app.database.close()
    }

    private fun submitAndWait() {
        form.submit()
        // Assertions run only after this wait returns, once the phase reads Idle.
        waitUntil { form.state.value.phase == LoginPhase.Idle }
    }

    @Test
    fun registeringABusinessSignsItsOwnerIn() {
        form.setMode(AuthMode.Register)
        form.onOwnerEmail("nyasha@kopje.example")
        form.onRegisterPassword("Kopje#2025")
        form.onConfirmPassword("Kopje#2025")
        form.onBusinessName("Kopje Hardware")
        form.onPhone("+263 77 123 4567")
        form.onCountry("Zambia")
        // Choosing the country fills in the currency code, ZMW for Zambia.
        assertEquals("ZMW", form.state.value.currencyCode)
        // Every field is filled, but submitting stays disabled until the terms are accepted on the
        // next line.
        assertFalse(form.state.value.canSubmit)
        form.onTosAccepted(true)
        submitAndWait()

        assertNull(form.state.value.bannerError)
        assertEquals("Kopje Hardware", app.session.getBusinessName())
        assertNotNull(app.session.getAccessToken())
        // A newly registered business is flagged for initial onboarding.
        assertTrue(app.session.getRequiresInitialOnboarding())
        // The new business has no terminal on this device yet.
        assertEquals(Provisioning, parts.gate.stateFlow.value)
    }

    @Test
    fun signingInWithTheSeededCredentialsOpensTerminalSetupAndAWrongPasswordSaysSo() {
        form.setMode(AuthMode.Login)
        form.onEmail("rudo@chikore.example")
        form.onPassword("wrong")
        submitAndWait()
        assertEquals("Incorrect email or password.", form.state.value.bannerError)
        // A rejected password shows the banner and stores no access token.
        assertNull(app.session.getAccessToken())

        // The form is submitted again with the right password; the email typed earlier is kept.
        form.onPassword("Rudo#2024")
        submitAndWait()
        assertEquals("Rudo Banda", app.session.getUserName())
        // Signing in to an existing business also leaves the gate in Provisioning, as registering
        // does.
        assertEquals(Provisioning, parts.gate.stateFlow.value)
    }
}
