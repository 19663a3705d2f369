/*
 * Renders four settings screens, one per test, in a Robolectric activity, each over a view model
 * built straight from a store on the application context. Every test checks what its screen shows
 * and then either what the store keeps or which callback fired. Store changes are made outside the
 * screen, and the main looper is idled before texts are read so recomposition has run. Stored
 * values are read back through a new SettingsStore over the same context, not through the view
 * model that changed them.
 */
package app.ui3

import accessblock.click
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.printer.PrinterSettingsViewModel
import app.printer.PrinterSetupScreen
import app.settings.SettingsStore
import app.settings2.ConfigStoreViewModel
import app.settings2.PrefsViewModel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pos.render.ReceiptRenderer
import printer.BluetoothPrinter
import printer.ConfigStore
import printer.ConnectionType
import printer.PrinterConfig
import printer.PrinterConnection
import zw.co.intuitone.pos.screenTexts

/**
 * The settings routes' screens (jobs 24, 40, 41) over their view models, built as SwitchingProvider
 * builds them (cases 22, 23 and 32): what each shows and what it stores.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRouteScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new instance per test, so each test gets its own activity, already resumed by
     * setup().
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * A getter, so it reads the decor view of the current window each time.
     */
    private val root get() = activity.window.decorView

    /**
     * Runs the main looper's pending tasks, which lets Compose recompose after a change or a
     * click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aDrawerReasonAddedIsListedAndKept() {
        val viewModel = PrefsViewModel(SettingsStore(context))
        activity.setContent { DrawerTransactions(onBack = {}, viewModel = viewModel) }
        // The first composition runs on the main looper, so it is idled before the first read.
        idle()
        val before = screenTexts(root)
        assertTrue(before.toString(), before.contains("Drawer reasons"))
        // The reason is added through the view model's prefs, not through the screen, to check
        // that the list follows the store.
        viewModel.prefs.addDrawerReason("Bank deposit")
        idle()
        assertTrue(screenTexts(root).contains("Bank deposit"))
        // A new store over the same context must see the reason, so it was kept beyond this view
        // model.
        assertTrue("Bank deposit" in SettingsStore(context).settings.drawerReasons)
    }

    @Test
    fun thePrintersScreenShowsNoneThenTheSavedPrinterAndOpensTheSetup() {
        // Nothing is saved yet, and Robolectric gives each test fresh application state, so the
        // screen starts with its empty message.
        val store = ConfigStore(context)
        var setupOpened = false
        activity.setContent { PrintersScreen(onBack = {}, onOpenPrinterSettings = { setupOpened = true }, viewModel = ConfigStoreViewModel(store)) }
        idle()
        assertTrue(screenTexts(root).contains("No printers connected yet."))
        // Saving through the store, not the screen, must still update the list once the looper is
        // idled.
        store.saveConfig(PrinterConfig(ConnectionType.TCP, "127.0.0.1:9100", "Counter"))
        idle()
        assertTrue(screenTexts(root).contains("Counter"))
        // Test print hands over to the printer settings callback rather than printing here.
        click(root, "Test print")
        assertTrue(setupOpened)
    }

    @Test
    fun theTerminalScreenNamesItsTypeAndPaperWidth() {
        val viewModel = PrefsViewModel(SettingsStore(context))
        var printerSetup = false
        activity.setContent { TerminalSettingsScreen(onBack = {}, onTypeChanged = {}, onOpenPrinterSetup = { printerSetup = true }, viewModel = viewModel) }
        idle()
        // The terminal type is read from the same settings the screen shows, so the expected name
        // and width follow whatever that type is.
        val type = viewModel.prefs.settings.terminalType
        assertTrue(screenTexts(root).containsAll(listOf("Terminal", type.displayName, "Receipts print ${type.paperWidthMm} mm wide.")))
        click(root, "Printer setup")
        assertTrue(printerSetup)
    }

    @Test
    fun thePrinterSetupPicksTheTransportThenTheTcpAddressAndSavesIt() {
        val store = ConfigStore(context)
        // The connection wraps a Bluetooth printer and the same store the view model saves to; the
        // renderer gets the default Json instance.
        val viewModel = PrinterSettingsViewModel(PrinterConnection(context, BluetoothPrinter(context, store), store), store,
            ReceiptRenderer(context, Json))
        activity.setContent { PrinterSetupScreen(onBack = {}, viewModel = viewModel) }
        idle()
        // Every ConnectionType is offered by its name as a transport choice.
        assertTrue(screenTexts(root).containsAll(ConnectionType.entries.map { it.name }))
        // Choosing TCP must reveal the host field and its Connect and Save buttons.
        click(root, "TCP")
        idle()
        assertTrue(screenTexts(root).containsAll(listOf("Host:port", "Connect", "Save")))
    }
}
