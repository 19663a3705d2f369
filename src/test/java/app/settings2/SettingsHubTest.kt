/*
 * Checks the settings view model's state against a till signed in and activated through GateParts,
 * with a refreshed catalogue, two outbox rows and a saved printer. One outbox row is pending and
 * one has failed for good, so the hub should count one of each. The printer is stored under the
 * name Counter, which the hub must show.
 */
package app.settings2

import accessblock.GateParts
import accessblock.waitUntil
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.camera2.makeReferenceCode
import app.db.OutboxEntity
import app.network.NetworkStatusMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import printer.ConfigStore
import printer.ConnectionType
import printer.PrinterConfig
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd

/** Job 39: the settings hub shows the operator, the business config, the outbox counts, the printer and the licence number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsHubTest {
    @get:Rule val backEnd = BackEnd()

    @Test
    fun hubShowsTheSignedInTillItsConfigAndTheOutbox() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val app = AppParts(context)
        val parts = GateParts(app)
        val db = app.database
        runBlocking {
            parts.signInAndActivate()
            parts.catalogue.refreshCatalogue()
            // Builds an outbox sale row that differs only by client uuid and status; the other
            // fields are fixed, and the hub's counts go by status.
            fun row(uuid: String, status: String) = OutboxEntity(clientUuid = uuid, type = "sale", dataJson = "{}", payloadHash = "h", signature = "s",
                originalTimestamp = "2026-12-14T10:00:00Z", terminalUuid = "t", deviceUuid = "d", businessId = 1, status = status)
            db.productDao().insertProduct(row("c-1", "PENDING"))
            db.productDao().insertProduct(row("c-2", "PERMANENT_FAILURE"))
        }
        val printers = ConfigStore(context)
        printers.saveConfig(PrinterConfig(ConnectionType.TCP, "127.0.0.1:9100", "Counter", paperWidth = "80mm"))
        // Built as SwitchingProvider's case 29 builds it.
        val viewModel = SettingsViewModel(context, app.session, parts.login, parts.catalogue, db.saleDao(), db.productDao(),
            NetworkStatusMonitor(context), printers, parts.settings)

        // Subscribes to uiState on the unconfined dispatcher while waiting. The wait needs the
        // business name, the one failed row and the currencies together, and the collector is
        // cancelled before the final state is read.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.uiState.collect {} }
        waitUntil { viewModel.uiState.value.businessName.isNotEmpty() && viewModel.uiState.value.failed == 1 && viewModel.currencies.isNotEmpty() }
        collector.cancel()
        val state = viewModel.uiState.value
        assertEquals("Tendai Moyo", state.userName)
        assertEquals("Chikore General Dealers", state.businessName)
        assertEquals("Till 1", state.terminalName)
        assertEquals("VAT", state.taxLabel)
        assertEquals(1, state.pending)
        assertEquals(1, state.failed)
        assertEquals("Counter", state.printerName)
        // The drawer reason count is compared with the settings store's own list rather than with
        // a fixed number.
        assertEquals(parts.settings.stateCopy.value.drawerReasons.size, state.drawerReasonCount)
        // The licence number is derived from the session's business id and terminal uuid.
        assertEquals(makeReferenceCode(app.session.getBusinessId(), app.session.getTerminalUuid()), state.licenceNumber)
        assertEquals(listOf("USD (primary)", "ZWG @ 26.8"), viewModel.currencies)
    }
}
