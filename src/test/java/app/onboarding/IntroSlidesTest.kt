/*
 * Checks the first-run intro on the sign-in screen. A SettingsStore and an OnboardingViewModel are
 * built over the app, and SignInScreen is hosted with a LoginViewModel supplied through
 * LocalViewModelStoreOwner. The test clicks NEXT through the slides and confirms that the
 * onboarding flag is still false before DONE and true after it. It then checks that the landing
 * panel shows REGISTRATION and LOGIN.
 */
package app.onboarding

import accessblock.GateParts
import accessblock.HeldViewModels
import accessblock.click
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import app.auth.LoginViewModel
import app.settings.SettingsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.SignInScreen
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.screenTexts
import zw.co.intuitone.pos.stubs.AndroidKeyStoreStandIn

/** Job 6: a new device shows the intro slides once; DONE records it and opens the landing panel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntroSlidesTest {
    private lateinit var app: AppParts

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        app = AppParts(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = app.database.close()

    @Test
    fun theSlidesShowOnceAndDoneOpensTheLandingPanel() {
        val parts = GateParts(app)
        val settings = SettingsStore(app.context)
        val intro = OnboardingViewModel(settings, app.session)
        // HeldViewModels serves as the store owner, so SignInScreen receives this LoginViewModel.
        val owner = HeldViewModels(LoginViewModel(parts.login, parts.gate))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { SignInScreen(intro) } }
        // Idling the main looper lets the first composition finish before any texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        assertTrue("Cloud-Enabled POS" in screenTexts(root))

        click(root, "NEXT")
        assertTrue("Back Office" in screenTexts(root))
        click(root, "NEXT")
        assertTrue("Complementary Apps" in screenTexts(root))
        // A fresh SettingsStore is read each time, so the flag is checked as stored and not as the
        // view model's store instance holds it.
        assertFalse(SettingsStore(app.context).settings.hasCompletedOnboarding)
        click(root, "DONE")

        assertTrue(SettingsStore(app.context).settings.hasCompletedOnboarding)
        // The filter keeps only the two button texts, in screen order, so both must appear with
        // REGISTRATION first.
        assertEquals(listOf("REGISTRATION", "LOGIN"), screenTexts(root).filter { it == "REGISTRATION" || it == "LOGIN" })
    }
}
