/*
 * Checks that SessionStore and SettingsStore keep what they write. Each test writes through one
 * instance, then builds a second instance over the same application context and reads the values
 * back through it.
 */
package zw.co.intuitone.pos.core.session

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.stubs.AndroidKeyStoreStandIn

/** The preference stores that sit beside the database keep their values for the next start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceStoresTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before each test, so it is in place before any store below is created.
     */
    @Before
    fun installKeystore() = AndroidKeyStoreStandIn.install()

    @Test
    fun sessionStoreKeepsTheSignInAcrossANewInstance() {
        val first = SessionStore(context)
        first.saveTokens("access-1", "refresh-1", null)
        first.setBusinessId(42)
        // Kept so the second instance can be checked to return the same uuid instead of making a
        // new one.
        val deviceUuid = first.getOrCreateDeviceUuid()

        val again = SessionStore(context)
        assertEquals("access-1", again.getAccessToken())
        assertEquals(42L, again.getBusinessId())
        assertEquals(deviceUuid, again.getOrCreateDeviceUuid())
        // The new instance reports itself authenticated from the saved tokens alone, with no
        // further sign-in.
        assertTrue(again.state.value.isAuthenticated)
    }

    @Test
    fun sessionStoreClearingTheSessionKeepsTheTerminal() {
        val store = SessionStore(context)
        store.saveTokens("access-1")
        store.setTerminalUuid("term-1")
        // As the assertions below show, clearSession drops the access token but keeps the terminal
        // uuid.
        store.clearSession()

        val again = SessionStore(context)
        assertEquals(null, again.getAccessToken())
        assertEquals("term-1", again.getTerminalUuid())
    }

    @Test
    fun settingsStoreKeepsTheOpenShiftAndDrawerReasonsAcrossANewInstance() {
        val first = SettingsStore(context)
        first.saveOpenShift(null, null, "Rudo", "2025-03-01 08:00", "50.00")
        first.addDrawerReason("Bank run")
        first.addDrawerReason("float")

        val again = SettingsStore(context)
        assertEquals("Rudo", again.settings.openShiftOpenedBy)
        assertEquals("50.00", again.settings.openShiftOpeningAmount)
        // The two defaults come first, followed by the added reasons. "float" matches the existing
        // "Float" despite its case and is not added again, while "Bank run" is appended.
        assertEquals(listOf("Float", "Other", "Bank run"), again.settings.drawerReasons)
    }
}
