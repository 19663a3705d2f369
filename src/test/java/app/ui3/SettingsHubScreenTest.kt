/*
 * Renders the settings hub in a Robolectric activity after signing in, activating and refreshing
 * the catalogue, with a TCP printer saved beforehand so the hub has a printer name to list. It
 * checks the texts the hub shows, one of them the licence number read back from the view model's
 * own state, then clicks one entry and checks that its callback ran. Sign-in and the printer save
 * come before the view model and the screen are built, so both are in place when the screen first
 * renders.
 */
package app.ui3

import accessblock.GateParts
import accessblock.click
import accessblock.waitUntil
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkStatusMonitor
import app.settings2.SettingsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import printer.ConfigStore
import printer.ConnectionType
import printer.PrinterConfig
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.screenTexts

/** The settings route's screen (job 39) over its view model, built as SwitchingProvider's case 29 builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsHubScreenTest {
    /**
     * The rule wraps the test, so the back end is up while the sign-in and refresh run.
     */
    @get:Rule val backEnd = BackEnd()

    @Test
    fun theHubShowsTheSignedInTillAndLeadsToItsPages() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val app = AppParts(context)
        val parts = GateParts(app)
        // Blocks the test thread on the suspending sign-in and refresh so both are done before
        // anything else is built.
        runBlocking {
            parts.signInAndActivate()
            parts.catalogue.refreshCatalogue()
        }
        // Saved before the view model is built; the name Counter is one of the texts asserted
        // below.
        val printers = ConfigStore(context)
        printers.saveConfig(PrinterConfig(ConnectionType.TCP, "127.0.0.1:9100", "Counter"))
        val viewModel = SettingsViewModel(context, app.session, parts.login, parts.catalogue, app.database.saleDao(), app.database.productDao(),
            NetworkStatusMonitor(context), printers, parts.settings)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Each navigation callback writes its own tag, so the assertion tells which one the click
        // reached.
        var opened = ""
        activity.setContent {
            SettingsHubScreen(onBack = {}, onSoftware = { opened = "software" }, onPrinters = { opened = "printers" },
                onTerminal = { opened = "terminal" }, onDrawerReasons = { opened = "reasons" }, viewModel = viewModel)
        }
        // The hub loads asynchronously; waiting for the business name means the session's data has
        // arrived.
        waitUntil { screenTexts(root).contains("Chikore General Dealers") }
        val texts = screenTexts(root)
        // The !! throws if the state holds no licence number, failing the test at this line.
        assertTrue(texts.toString(), texts.containsAll(listOf("Settings", "Tendai Moyo", "Till 1", "Counter", "VAT",
            viewModel.uiState.value.licenceNumber!!)))
        click(root, "Drawer reasons")
        // Runs the main looper's pending work so the click's callback has run before opened is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(opened == "reasons")
        // Closes the database the test opened; an earlier failed assertion leaves it unclosed.
        app.database.close()
    }
}
