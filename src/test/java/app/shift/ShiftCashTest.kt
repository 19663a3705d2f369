/*
 * Drives a shift's cash flow against the server run by the BackEnd rule: opening a shift with a
 * float, paying in and out, closing with a counted amount, and loading and printing the shift
 * report. setUp signs in at a till, grants the three cash register permissions, and builds a
 * ShiftCloseRepository and a PrinterConnection. The printer's saved TCP config points at the
 * TcpPrinterStandIn's address, so printed bytes can be read back. Each test calls the repository
 * or a view model built on it, then checks the server's registers, the local settings' open shift
 * ids and the outbox rows that queued() reads.
 */
package app.shift

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.viewModelScope
import app.ui2.CashManagementUi
import kotlinx.coroutines.cancel
import org.junit.Rule
import org.robolectric.Robolectric
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.screenTexts
import androidx.test.core.app.ApplicationProvider
import app.camera2.buildReportRows
import app.db.OutboxEntity
import app.forms.LoadedState
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import app.sync.CatalogueBootstrapTest
import app.sync.ShiftCloseRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import printer.BluetoothPrinter
import printer.ConfigStore
import printer.ConnectionType
import printer.PrinterConfig
import printer.PrinterConnection
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.waitFor
import zw.co.intuitone.pos.core.session.PermissionChecker
import zw.co.intuitone.pos.signInAtTill
import zw.co.intuitone.pos.stubs.TcpPrinterStandIn
import java.math.BigDecimal
import java.util.UUID

/** Jobs 23 to 25: open a shift with a float, pay in and out, close with counted cash, X and Z reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShiftCashTest {
    /**
     * JUnit rule that runs the back end around each test; its standIn holds the registers the
     * assertions inspect.
     */
    @get:Rule val backEnd = BackEnd()
    /**
     * A getter, so every use reads backEnd.standIn afresh.
     */
    private val backend get() = backEnd.standIn
    /**
     * Accepts TCP print jobs; setUp saves its address as the printer config, and its bytes() are
     * searched for the printed report.
     */
    private val printerStandIn = TcpPrinterStandIn()
    private lateinit var context: Application
    private lateinit var app: AppParts
    private lateinit var sync: SyncServices
    private lateinit var repository: ShiftCloseRepository
    private lateinit var printer: PrinterConnection
    private lateinit var configStore: ConfigStore
    /**
     * Terminal id returned by signInAtTill; queued() uses it to pick this till's outbox rows.
     */
    private lateinit var terminal: String

    /**
     * Order matters here. The session is signed in and given permissions before any test calls the
     * repository. The printer config is saved before PrinterConnection is built from the same
     * ConfigStore.
     */
    @Before
    fun setUp() = runBlocking {
        context = ApplicationProvider.getApplicationContext()
        app = AppParts(context)
        sync = SyncServices(app)
        terminal = app.session.signInAtTill(app.api, "rudo@chikore.example", "Rudo#2024", userId = 2)
        // Grants exactly these three permissions; the refusal test replaces this set to exercise
        // the repository's permission checks.
        app.session.setPermissions(setOf("open_cash_register", "close_cash_register", "view_cash_register"))
        // Built as SwitchingProvider's cases 3, 6, 7 and 46 build them.
        configStore = ConfigStore(context)
        configStore.saveConfig(PrinterConfig(ConnectionType.TCP, printerStandIn.address, "Counter printer"))
        printer = PrinterConnection(context, BluetoothPrinter(context, configStore), configStore)
        // The repository shares the session, settings and outbox access (productDao,
        // sync.requests) that the assertions read back.
        repository = ShiftCloseRepository(app.api, app.session, sync.settings, app.database.productDao(), sync.requests, context)
    }

    @After
    fun tearDown() {
        app.database.close()
        printerStandIn.close()
    }

    /**
     * Passes Long.MAX_VALUE as the cut-off so every queued row for this terminal and device counts
     * as due, up to 50 rows.
     */
    private fun queued(): List<OutboxEntity> = runBlocking {
        app.database.productDao().getDue(1, terminal, app.session.getOrCreateDeviceUuid(), Long.MAX_VALUE, 50)
    }

    /**
     * Online path: the 50.00 float plus a 20 pay in gives 70.0 expected cash, and closing with
     * 65.00 counted gives a variance of 65 − 70 = −5.00 on the Z report.
     */
    @Test
    fun openPayInXReportCloseWithCountedCashAndZReport() {
        val opened = runBlocking { repository.openShift(BigDecimal("50.00")) }
        val register = backend.registers.single()
        assertTrue(opened is Success)
        // An online open stores the server's register id as the local open shift id.
        assertEquals(register.id, sync.settings.settings.openShiftId)
        assertEquals(Success::class, runBlocking { repository.recordDrawerTransaction(UUID.randomUUID().toString(), true, BigDecimal("20"), "Float top-up", null) }::class)
        // The drawer entry's movement is a JSON value, so its surrounding quotes are trimmed
        // before comparing.
        assertEquals("pay_in", register.drawer.single()["movement"].toString().trim('"'))

        val closeViewModel = ShiftCloseViewModel(repository, printer, sync.settings, sync.catalogue, PermissionChecker(app.session), app.session, context)
        // The view model loads the open shift asynchronously, so the test polls until phase
        // reaches LoadedState before reading shift.
        waitFor("the open shift") { closeViewModel.state.value.phase == LoadedState }
        val shift = closeViewModel.state.value.shift!!
        // BigDecimal equality is scale-sensitive, so these expect the one-decimal figures the
        // shift comes back with (50.0, not 50.00).
        assertEquals(BigDecimal("50.0"), shift.openingAmount)
        assertEquals(BigDecimal("70.0"), shift.expectedCash)
        assertEquals(BigDecimal("20.0"), shift.paidIn)

        // X-report mid-shift.
        val reportViewModel = ShiftViewModel(repository, printer, configStore, sync.catalogue)
        reportViewModel.loadReport(register.id)
        // body stays null until the report arrives; closed being false marks it as an X report of
        // a shift still open.
        waitFor("the X report") { reportViewModel.stateFlow.value.body != null }
        assertEquals(false, reportViewModel.stateFlow.value.closed)

        // Close with 65 counted against 70 expected: the server closes it at once (nothing queued) and finds 5 short.
        runBlocking { closeViewModel.finishClose(BigDecimal("65.00"), "Counted twice", true) }
        assertTrue(queued().isEmpty())
        // The local open shift id is cleared and the server's register carries a close time.
        assertNull(sync.settings.settings.openShiftId)
        assertNotNull(register.closedAt)

        // Loading the same register again after the close yields the Z report, with closed true.
        reportViewModel.loadReport(register.id)
        waitFor("the Z report") { reportViewModel.stateFlow.value.closed }
        // buildReportRows turns the body into label and value pairs using the given currency
        // symbol; the negative variance comes out with the sign after the symbol, as $-5.00.
        val rows = buildReportRows(reportViewModel.stateFlow.value.body!!, "$")
        assertTrue(rows.toString(), ("Counted cash" to "$65.00") in rows && ("Variance" to "$-5.00") in rows)
        reportViewModel.printReport(register.id)
        // Decoded as ISO-8859-1 so each printed byte maps to exactly one character before
        // searching.
        waitFor("the printed report") { String(printerStandIn.bytes(), Charsets.ISO_8859_1).contains("Z-REPORT (shift close)") }
        // printStatus is set separately from the bytes arriving, so it is awaited on its own.
        waitFor("the print status") { reportViewModel.stateFlow.value.printStatus == "Report sent to printer." }
    }

    /**
     * Offline path: with the back end stopped, the open, the pay out and the close all return
     * queued_offline and land in the outbox in call order.
     */
    @Test
    fun offlineOpenAndPayOutAreQueuedAndKeptOnTheTill() {
        backend.stop()
        val opened = runBlocking { repository.openShift(BigDecimal("30")) }
        assertEquals("queued_offline", (opened as Success).value.status)
        // An offline open has no server id, so the till keeps a client UUID that later queued
        // events refer to.
        val clientUuid = sync.settings.settings.openShiftClientUuid
        assertNotNull(clientUuid)
        // With the server stopped, the open shift is answered from the till's own record of the
        // offline open.
        val open = runBlocking { repository.getOpenShift() } as Success
        assertEquals(BigDecimal("30"), open.value.openingAmount)
        assertTrue(open.value.open)

        val payOut = runBlocking { repository.recordDrawerTransaction(UUID.randomUUID().toString(), false, BigDecimal("5.50"), "Cleaning", "Mop") }
        assertEquals("queued_offline", (payOut as Success).value.status)
        // A shift opened offline is closed on this till and its close queued.
        assertEquals("queued_offline", (runBlocking { repository.closeShift(24.5) } as Success).value.status)
        // Rows must come back as open, cash event, then close. The cash event names the offline
        // shift by register_client_uuid, since no server id exists yet.
        val rows = queued()
        assertEquals(listOf("shift_open", "cash_event", "shift_close"), rows.map { it.type })
        assertTrue(rows[1].dataJson, rows[1].dataJson.contains("\"register_client_uuid\":\"$clientUuid\"") && rows[1].dataJson.contains("\"movement\":\"pay_out\""))
    }

    /**
     * The repository checks permissions before any request: with none granted, both calls fail
     * FORBIDDEN and the server holds no register.
     */
    @Test
    fun shiftRulesRefuseWithoutPermissionAndPassServerRefusals() {
        app.session.setPermissions(emptySet())
        val denied = runBlocking { repository.openShift(BigDecimal("10")) }
        assertEquals(ErrorKind.FORBIDDEN, (denied as Failure).error.kind)
        assertTrue(backend.registers.isEmpty())
        assertEquals(ErrorKind.FORBIDDEN, (runBlocking { repository.recordDrawerTransaction("k", true, BigDecimal.ONE, null, null) } as Failure).error.kind)

        // A pay in with no shift open on the server is refused there, not queued.
        app.session.setPermissions(setOf("close_cash_register"))
        // close_cash_register alone gets this pay in past the local check, so the call reaches the
        // server, and its 409 comes back in the Failure's httpStatus.
        val refused = runBlocking { repository.recordDrawerTransaction("k2", true, BigDecimal.ONE, null, null) }
        assertEquals(409, (refused as Failure).error.httpStatus)
        assertTrue(queued().isEmpty())
    }

    /**
     * Renders the cash management screen in a bare ComponentActivity with the view model, checks
     * its labels, then checks that a pay out updates the figures shown.
     */
    @Test
    fun theShiftRouteShowsTheOpenShiftsFiguresAndActions() {
        runBlocking { repository.openShift(BigDecimal("50.00")) }
        // Built as SwitchingProvider's case 31 builds it, the view model the route's screen takes.
        val viewModel = ShiftCloseViewModel(repository, printer, sync.settings, sync.catalogue, PermissionChecker(app.session), app.session, context)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CashManagementUi.showCashManagement(onBack = {}, onNavigate = {}, viewModel = viewModel) }
        // screenTexts reads the rendered view tree; the test polls until the loaded shift's labels
        // appear.
        waitFor("the open shift") { screenTexts(activity.window.decorView).contains("Opening float") }
        val texts = screenTexts(activity.window.decorView)
        // The dollar sign is escaped so the string holds a literal $50.00 rather than a template.
        assertTrue(texts.toString(), texts.containsAll(listOf("Cash Management", "\$50.00", "Expected cash", "Pay In / Pay Out", "Count Cash", "End Shift", "View Shift Report")))

        // A pay out recorded from the screen's view model reloads the figures.
        viewModel.recordCashMovement(BigDecimal("7.50"), false, "Cleaning", null)
        waitFor("the paid out") { screenTexts(activity.window.decorView).contains("\$7.50") }
        assertEquals("pay_out", backend.registers.single().drawer.single()["movement"].toString().trim('"'))
        // The view model was built directly rather than through a ViewModelProvider, so it is
        // never cleared; cancelling its scope stops its coroutines.
        viewModel.viewModelScope.cancel()
    }
}
