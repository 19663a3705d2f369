/*
 * Tests the receipt, reprint, sync-badge and refund flows for a sale the back end already holds.
 * Setup signs the owner in, creates a synced cash sale through the api and keeps its id. It then
 * sets a cashier with the return permission as the unlocked user and builds the
 * SaleDetailViewModel used for refunds. receiptViewModel builds a fresh ReceiptViewModel for the
 * receipt tests. await and awaitUntil poll every 20 ms with the main looper idled, failing after
 * 20 seconds. The activity-based tests host a single composable and read its texts.
 */
package app.coroutine

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui3.ReceiptDetailScreen
import app.ui3.SyncStatusBadge
import app.forms.EmptyTransferKind
import app.model.SaleHistoryDetail
import org.junit.Rule
import org.robolectric.Robolectric
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.screenTexts
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkStatusMonitor
import app.sync.DuplicateReceiptApprovals
import app.sync.SaleRepository
import pos.render.ReceiptRenderer
import printer.BluetoothPrinter
import printer.ConfigStore
import printer.PrinterConnection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sync.SyncCoordinator
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.syncedCashSale
import zw.co.intuitone.pos.signInAtTill
import zw.co.intuitone.pos.stubs.ReceiptEngineWebView
import java.math.BigDecimal

/** Jobs 18 and 21 on a sale the back end holds: its receipt is shown and emailed; its lines are returned and queued as a refund. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ReceiptEngineWebView::class])
class PastSaleTest {
    /**
     * JUnit starts and stops the back end around each test through this rule.
     */
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    private lateinit var app: AppParts
    private lateinit var refunds: SaleDetailViewModel
    /**
     * The back end's id for the sale created in setUp; it is 0 until then.
     */
    private var saleId = 0L

    @Before
    fun setUp() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = AppParts(context)
        app.session.signInAtTill(app.api, "owner@chikore.example", "Harare#2024")
        // Creates a sale of 2 units, totalling 2.00, on the back end before the services are
        // built.
        saleId = app.api.syncedCashSale("2", "2.00")
        val services = SyncServices(app)
        val monitor = NetworkStatusMonitor(context)
        // A cashier allowed to take returns unlocked the till (set after the services, which start from a locked till).
        app.session.setUserId(2)
        app.session.setUserName("Rudo")
        // Grants only access_sell_return, the one permission this cashier holds.
        app.session.setPermissions(setOf("access_sell_return"))
        // Built as SwitchingProvider case 26 builds it.
        refunds = SaleDetailViewModel(context, SaleRepository(app.api, app.database.grnDao(), app.session), services.requests,
            app.database.productDao(), app.session, services.catalogue, SyncCoordinator(services.outbox, services.catalogue, monitor, app.session),
            app.database, services.journal, app.database.grnDao())
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    /**
     * Works the same way as awaitUntil, but over the refund view model's state, and returns the
     * state that met the condition.
     */
    private fun await(done: (RefundUiState) -> Boolean): RefundUiState {
        val until = System.currentTimeMillis() + 20_000
        while (!done(refunds.uiState.value)) {
            check(System.currentTimeMillis() < until) { "refund stuck at ${refunds.uiState.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return refunds.uiState.value
    }

    /** The sale route's view model, built as SwitchingProvider case 28 builds it. */
    private fun receiptViewModel(): ReceiptViewModel {
        // Each call builds new services and a new view model, so no test shares receipt state with
        // another.
        val services = SyncServices(app)
        val configStore = ConfigStore(app.context)
        return ReceiptViewModel(SaleRepository(app.api, app.database.grnDao(), app.session), services.fiscal,
            PrinterConnection(app.context, BluetoothPrinter(app.context, configStore), configStore), configStore, ReceiptRenderer(app.context, app.json),
            app.api, services.catalogue, app.context, DuplicateReceiptApprovals(app.api))
    }

    @Test
    fun theReceiptIsShownAndEmailed() {
        val receipt = receiptViewModel()
        // Loads the sale's detail; the tests wait until detail is set before acting.
        receipt.beginFiscalIssue(saleId)
        awaitUntil { receipt.uiState.value.detail != null }
        // A malformed address ends as an action error; the back end's emailed list afterwards
        // holds only the valid address.
        receipt.sendReceipt(null, "not-an-address")
        awaitUntil { !receipt.uiState.value.busy }
        assertTrue(receipt.uiState.value.actionIsError)
        receipt.sendReceipt(null, "rudo@example.com")
        awaitUntil { !receipt.uiState.value.busy }
        assertEquals("Receipt sent to rudo@example.com.", receipt.uiState.value.actionMessage)
        assertEquals(listOf(saleId to "rudo@example.com"), backend.emailed)
        // The sale route's screen shows it with its line.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ReceiptDetailScreen(saleId, {}, {}, receipt) }
        val end = System.currentTimeMillis() + 20_000
        var shown = emptyList<String>()
        // Loops until every label appears inside some text; contains also matches labels followed
        // by values, such as Receipt: and Employee:.
        while (listOf("Receipt: ", "Employee: ", "Product Price", "Return", "[More]").any { t -> shown.none { it.contains(t) } }) {
            check(System.currentTimeMillis() < end) { "sale screen shows $shown" }
            // idleFor also moves the looper's clock forward 50 ms, so delayed main-thread work
            // runs too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            shown = screenTexts(activity.window.decorView)
            Thread.sleep(10)
        }
    }

    /** Job 20 from the sale route's menu: a copy needs a reason, and the copy after it a manager's PIN. */
    @Test
    fun aCopyFromTheSaleScreenNeedsAReasonThenAManager() {
        val receipt = receiptViewModel()
        receipt.beginFiscalIssue(saleId)
        awaitUntil { receipt.uiState.value.detail != null }
        // Asking for a copy first prompts for a reason.
        receipt.select(null, null)
        awaitUntil { !receipt.uiState.value.busy }
        assertTrue(receipt.uiState.value.reprintReasonPrompt)
        receipt.reprint("Customer lost it")
        awaitUntil { !receipt.uiState.value.busy }
        // Copy 2 is numbered and goes to the printer (none is set up on this till).
        val printed = receipt.uiState.value.actionMessage
        // The first copy needs no manager approval.
        assertEquals(null, receipt.uiState.value.managerApprovalMessage)
        receipt.reprint("Second copy")
        awaitUntil { !receipt.uiState.value.busy }
        assertTrue(receipt.uiState.value.managerApprovalMessage != null)
        receipt.approve("0000")
        awaitUntil { !receipt.uiState.value.busy }
        // A wrong manager PIN is rejected with an error.
        assertEquals("That PIN was not accepted.", receipt.uiState.value.managerApprovalError)
        receipt.approve("1357")
        // Waits for the approved copy's message, not only for busy to clear.
        awaitUntil { !receipt.uiState.value.busy && receipt.uiState.value.actionMessage != null }
        assertEquals(null, receipt.uiState.value.managerApprovalMessage)
        assertEquals(printed, receipt.uiState.value.actionMessage)
    }

    private fun awaitUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "receipt screen stuck" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A sale's badge reads its sync state, not its payment status. */
    @Test
    fun theSyncBadgeShowsTheSyncState() {
        // A hand-built detail whose payment status is paid and whose sync state is SYNCED.
        val sale = SaleHistoryDetail(1, "INV-1", null, "sell", null, BigDecimal.ONE, "cash", null, false, null, null, null, null,
            "paid", "Rudo", BigDecimal.ONE, "SYNCED", false, BigDecimal.ZERO, ArrayList())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SyncStatusBadge(sale) }
        // Waits for any text to appear, then requires Synchronised to be the only text.
        awaitUntil { screenTexts(activity.window.decorView).isNotEmpty() }
        assertEquals(listOf("Synchronised"), screenTexts(activity.window.decorView))
    }

    /** A sale that cannot be fetched ends the loading with the reason shown. */
    @Test
    fun aSaleThatCannotBeFetchedSaysWhy() {
        refunds.selectSale(-999)
        // No stored sale has id -999; loading ends once the phase leaves EmptyTransferKind, and
        // the error says the receipt is not stored.
        assertEquals("This receipt is no longer stored on this terminal.", await { it.phase != EmptyTransferKind }.error)
    }

    @Test
    fun aReturnedLineIsQueuedAsARefund() {
        refunds.selectSale(saleId)
        val line = await { it.lines.isNotEmpty() }.lines.single()
        refunds.setLineQuantity(line.item.sellLineId, BigDecimal(5))
        // Asking for 5 of a line sold 2 times is capped at 2.
        assertEquals(0, BigDecimal(2).compareTo(refunds.uiState.value.lines.single().qty))
        refunds.setReason("Damaged bottle")
        refunds.runAction(LineRemoveAction.REFUND, "cash")
        val done = await { !it.submitting }
        // done.error is the assertion message; the refund must have been queued.
        assertTrue(done.error ?: "", done.queued)
        // The first ten rows must be exactly one row of type refund.
        assertEquals(listOf("refund"), runBlocking { app.database.productDao().observeProducts(10).first() }.map { it.type })
    }
}
