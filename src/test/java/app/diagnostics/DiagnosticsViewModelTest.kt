/*
 * Checks that DiagnosticsViewModel fills its state from real stores. The test writes one outbox
 * row and one sync log entry through the app database, and saves a TCP printer config through
 * ConfigStore. It then builds the view model over those stores with a SyncCoordinator and collects
 * its state. It keeps the main looper running until both the log and the recent list have filled.
 * The assertions fix the pending and failed counts, the last successful sync time, the idle phase
 * and the printer summary text.
 */
package app.diagnostics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.db.OutboxEntity
import app.db.SyncLogEntity
import app.network.NetworkStatusMonitor
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import printer.ConfigStore
import printer.ConnectionType
import printer.PrinterConfig
import sync.SyncCoordinator
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd

/** Job 42: the diagnostics view model shows the outbox counts, the sync log and the printer from the real stores. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiagnosticsViewModelTest {
    @get:Rule val backEnd = BackEnd()

    @Test
    fun diagnosticsShowsQueuedRowsTheSyncLogAndThePrinter() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val app = AppParts(context)
        val sync = SyncServices(app)
        val db = app.database
        // The one outbox row, with clientUuid c-1, is the row expected later in state.recent and
        // counted as the single pending row.
        runBlocking { db.productDao().insertProduct(OutboxEntity(clientUuid = "c-1", type = "sale", dataJson = "{}", payloadHash = "h",
            signature = "s", originalTimestamp = "2026-12-14T10:00:00Z", terminalUuid = "t", deviceUuid = "d", businessId = 1)) }
        runBlocking { db.poDao().insert(SyncLogEntity("sale", "c-1", "ok", null)) }
        val printers = ConfigStore(context)
        // The name, the TCP type, 58mm paper and autoPrint are what printerSummary joins, expected
        // below as "Counter · tcp · 58mm · auto-print".
        printers.saveConfig(PrinterConfig(ConnectionType.TCP, "127.0.0.1:9100", "Counter", paperWidth = "58mm", autoPrint = true))
        val monitor = NetworkStatusMonitor(context)
        // Built as SwitchingProvider's case 35 builds it.
        val viewModel = DiagnosticsViewModel(context, monitor, db.productDao(), db.poDao(),
            SyncCoordinator(sync.outbox, sync.catalogue, monitor, app.session), printers, app.session)

        // The state is shared while someone collects it, on the view model's (main) scope: collect it and let the main looper run.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.state.collect {} }
        // The loop polls for at most 10 seconds and idles the main looper on each pass, since the
        // state fills from work queued there.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.let { it.log.isEmpty() || it.recent.isEmpty() } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        collector.cancel()
        val state = viewModel.state.value
        assertEquals(listOf("c-1"), state.recent.map { it.clientUuid })
        assertEquals(1, state.pending)
        assertEquals(0, state.failed)
        assertEquals("ok", state.log.single().outcome)
        // The single log entry has the outcome "ok", so its time is expected as the last
        // successful sync.
        assertEquals(state.log.single().at, state.lastSuccessfulSyncAt)
        // No sync is started by the test, so the live phase is expected to stay IDLE.
        assertEquals("IDLE", state.liveSyncPhase)
        assertEquals("Counter · tcp · 58mm · auto-print", state.printerSummary)
    }
}
