/*
 * Exercises the checkout view model, and the screens and print worker that a completed sale feeds,
 * on a signed-in till with the back end's catalogue loaded. Setup signs the owner in, refreshes
 * the catalogue, marks an employee as the one who unlocked the till and opens a shift. It then
 * builds the CheckoutViewModel on the same services and database the assertions read, and puts two
 * of the cola item into the held cart. awaitState polls the view model's state flow, idling the
 * main looper so work posted there can run, until a condition holds or 20 seconds pass. Each test
 * then tenders and completes the sale and checks the stored rows, the receipt, the print job or
 * the refusal.
 */
package app.checkout2

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.sync.DuplicateReceiptApprovals
import app.ui2.ReceiptScreen
import app.ui2.reference
import app.ui3.PastReceiptsScreen
import org.junit.Rule
import org.robolectric.Robolectric
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.core.session.PermissionChecker
import zw.co.intuitone.pos.screenTexts
import android.content.Context
import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import app.json.PaymentType
import printer.ConnectionType
import printer.PrinterConfig
import zw.co.intuitone.pos.hardware.PrintJobWorker
import zw.co.intuitone.pos.stubs.TcpPrinterStandIn
import java.util.UUID
import java.util.concurrent.Executors
import androidx.test.core.app.ApplicationProvider
import app.json.LoadStatus
import app.network.NetworkStatusMonitor
import app.settings.SettingsStore
import app.sync.CatalogueBootstrapTest
import app.sync.GatewayPaymentRepository
import app.sync.GatewayPacing
import app.sync.HeldSaleRepository
import app.sync.StateHolder
import app.sync.SaleRepository
import app.coroutine.ManageSalesViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pos.render.ReceiptRenderer
import printer.BluetoothPrinter
import printer.ConfigStore
import printer.PrinterConnection
import printer.PrinterHolder
import sync.SyncCoordinator
import sync.SyncServices
import sync.colaItem
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.awaitTexts
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.signInAtTill
import java.math.BigDecimal
import accessblock.HeldViewModels
import accessblock.click
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import accessblock.waitUntil
import androidx.compose.runtime.currentComposer
import ui.FormScreen

/** Jobs 10 and 11: the checkout takes the tenders and stores the sale offline-first with its outbox row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutSaleTest {
    /**
     * JUnit starts and stops the back end around each test through this rule.
     */
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    private lateinit var app: AppParts
    private lateinit var held: HeldSaleRepository
    private lateinit var checkout: CheckoutViewModel
    private lateinit var configStore: ConfigStore
    private lateinit var catalogue: app.sync.CatalogueRepository
    /**
     * A shared last-receipt holder: the view model is given it, and the receipt-route test reads
     * the completed receipt back out of it.
     */
    private val lastReceipt = StateHolder()

    @Before
    fun setUp() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = AppParts(context)
        // Setup runs inside runBlocking, so sign-in and the catalogue refresh finish before
        // anything is built on top of them.
        app.session.signInAtTill(app.api, "owner@chikore.example", "Harare#2024")
        val services = SyncServices(app)
        catalogue = services.catalogue
        services.catalogue.refreshCatalogue()
        // An employee unlocked the till (set after the services, which start from a locked till).
        app.session.setUserId(1)
        app.session.setUserName("Tendai")
        val settings = SettingsStore(context)
        // Saves an open shift in the settings store for the employee set above; the view model is
        // later given this same store.
        settings.saveOpenShift(7, 1, "Tendai", "2025-01-01T08:00:00Z", "20.00")
        // The held-sale repository owns the cart that the checkout charges; setup fills the cart
        // further down.
        held = HeldSaleRepository(app.database.shiftDao(), app.session, app.json, context)
        configStore = ConfigStore(context)
        val monitor = NetworkStatusMonitor(context)
        // Built as SwitchingProvider case 5 builds it.
        checkout = CheckoutViewModel(context, held, services.catalogue, app.session, services.requests, app.database.productDao(),
            app.database.grnDao(), app.database, monitor, SyncCoordinator(services.outbox, services.catalogue, monitor, app.session),
            lastReceipt, services.journal, PrinterHolder(PrinterConnection(context, BluetoothPrinter(context, configStore), configStore)),
            app.database.configDao(), configStore, ReceiptRenderer(context, app.json), GatewayPaymentRepository(app.api), settings)
        // A 10 ms interval and a 2-second timeout keep gateway polling short; the gateway test
        // swaps in its own pacing.
        checkout.gatewayPacing = GatewayPacing(intervalMs = 10, timeoutMs = 2_000)
        // Two units of the cola item make up the whole cart; the 2.00 tenders and the 2.00 shown
        // on screen are its total.
        held.updateCart {
            it.addItem(colaItem(2))
        }
        // Waits until payment methods and gateways have loaded and the cart has a positive total,
        // so every test starts from a chargeable sale.
        awaitState { it.methods.isNotEmpty() && it.gateways.isNotEmpty() && it.exactTotal.signum() > 0 }
        // runBlocking returns the value of its last expression, so ending with Unit gives setUp
        // the Unit return type JUnit expects.
        Unit
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    /**
     * Polls every 20 ms and idles the main looper each time; after 20 seconds check fails with the
     * state last seen.
     */
    private fun awaitState(done: (CheckoutUiState) -> Boolean): CheckoutUiState {
        val until = System.currentTimeMillis() + 20_000
        while (!done(checkout.stateFlow.value)) {
            check(System.currentTimeMillis() < until) { "checkout stuck at ${checkout.stateFlow.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return checkout.stateFlow.value
    }

    @Test
    fun aCashSaleIsStoredWithItsOutboxRow() {
        val cash = checkout.stateFlow.value.methods.first { it.key == "cash" }
        checkout.addTender(cash, BigDecimal("5.00"))
        // Remaining due has sign 0 after the 5.00 tender, so the tender covers the total.
        assertEquals(0, checkout.stateFlow.value.plan.remainingDue().signum())
        checkout.completeSale()
        val done = awaitState { it.paymentState != LoadStatus.PROCESSING }
        // done.error is the assertion message, so a failed sale reports its reason.
        assertEquals(done.error, LoadStatus.COMPLETED, done.paymentState)
        assertNotNull(done.receipt)
        // The first ten rows from observeProducts must be exactly one row of type sale, the outbox
        // row for this sale.
        assertEquals(listOf("sale"), runBlocking { app.database.productDao().observeProducts(10).first() }.map { it.type })
    }

    /** Job 11: a mobile-money payment is prompted on the customer's phone, polled until paid, and completes the sale. */
    @Test
    fun aGatewayPaymentPaidOnThePhoneCompletesTheSale() {
        val state = checkout.stateFlow.value
        val cartUuid = held.cartFlow.value.clientUuid()
        // Builds the ecocash prompt by hand for the full remaining due and puts it into the view
        // model's state.
        val prompt = GatewayPrompt("ecocash", state.gateways.first { it.paymentMethod == "ecocash" }, state.plan.remainingDue(), true, null)
        checkout.stateHolder.update { it.copy(gatewayPrompt = prompt) }
        // The customer approves on the phone while the payment is being polled: the test's own call marks it paid.
        checkout.gatewayPacing = GatewayPacing(intervalMs = 10, timeoutMs = 5_000, sleep = { ms ->
            backend.gatewayReferenceFor(cartUuid)?.let(backend::markGatewayPaid)
            delay(ms)
        })
        // Runs the charge lambda on IO with the cart's uuid and a phone number. Once the back end
        // has issued a reference for this cart, every poll's sleep marks that reference paid, so
        // polling ends with the payment paid.
        val charge = CoroutineScope(Dispatchers.IO).async { GatewayChargeLambda(checkout, prompt, cartUuid, "ecocash", "0771234567", null, 0)(this) }
        // Waits both for the charge coroutine to finish and for the payment to leave PROCESSING.
        val done = awaitState { charge.isCompleted && it.paymentState != LoadStatus.PROCESSING }
        assertEquals(done.error, LoadStatus.COMPLETED, done.paymentState)
        assertEquals(listOf(PaymentType.MOBILE), done.plan.tenders.map { it.kind })
        // The sale has a single mobile tender, and that tender carries the gateway's reference.
        assertNotNull(done.plan.tenders.single().gatewayReference)
    }

    /** Job 19: the completed sale is listed among the past receipts of the last seven days. */
    @Test
    fun theSaleIsListedInPastReceipts() {
        // A 2.00 cash tender, the cart's total.
        checkout.addTender(checkout.stateFlow.value.methods.first { it.key == "cash" }, BigDecimal("2.00"))
        checkout.completeSale()
        assertEquals(LoadStatus.COMPLETED, awaitState { it.paymentState != LoadStatus.PROCESSING }.paymentState)
        // Built as SwitchingProvider case 17 builds it.
        val sales = ManageSalesViewModel(SaleRepository(app.api, app.database.grnDao(), app.session), app.database.grnDao(), catalogue,
            NetworkStatusMonitor(app.context))
        val until = System.currentTimeMillis() + 20_000
        // Waits for a server row totalling 2.00; compareTo ignores scale, so 2.0 and 2.00 both
        // match, where equals would reject one of them.
        while (sales.state.value.serverRows.none { it.total.compareTo(BigDecimal("2.00")) == 0 }) {
            check(System.currentTimeMillis() < until) { "past receipts stuck at ${sales.state.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The sales route's screen lists it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Hosts the screen with no-op callbacks on the same view model, then waits for its title
        // and the amount.
        activity.setContent { PastReceiptsScreen({}, {}, sales) }
        awaitTexts(activity, "Past receipts", "2.00", timeoutMillis = 20_000)
    }

    /** Job 18: the receipt route shows the completed sale's receipt, which the last-receipt holder keeps. */
    @Test
    fun theReceiptRouteShowsTheCompletedSale() {
        checkout.addTender(checkout.stateFlow.value.methods.first { it.key == "cash" }, BigDecimal("5.00"))
        checkout.completeSale()
        assertEquals(LoadStatus.COMPLETED, awaitState { it.paymentState != LoadStatus.PROCESSING }.paymentState)
        // The view model put the completed receipt into the shared holder; !! fails the test if it
        // did not.
        val receipt = lastReceipt.current.value!!
        // Built as SwitchingProvider case 25 builds it.
        val reprint = ReprintViewModel(app.database.inventoryDao(), app.session, PermissionChecker(app.session), configStore,
            app.database.productDao(), app.api, ReceiptRenderer(app.context, app.json), DuplicateReceiptApprovals(app.api),
            app.database.grnDao(), PrinterConnection(app.context, BluetoothPrinter(app.context, configStore), configStore), app.context)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ReceiptScreen(receipt, {}, reprint) }
        // The texts checked include the receipt's reference, the amount, the saved-on-device
        // status and both actions.
        awaitTexts(activity, "Receipt ${receipt.reference}", "2.00", "Saved on this device", "Print receipt", "New sale", timeoutMillis = 20_000)
    }

    /** Job 48: the sale's receipt job is printed by the print worker on the printer it was queued for. */
    @Test
    fun theReceiptJobIsPrintedByThePrintWorker() {
        TcpPrinterStandIn().use { printerStandIn ->
            configStore.saveConfig(PrinterConfig(ConnectionType.TCP, printerStandIn.address, "Counter", autoPrint = true))
            checkout.addTender(checkout.stateFlow.value.methods.first { it.key == "cash" }, BigDecimal("2.00"))
            checkout.completeSale()
            val done = awaitState { it.paymentState != LoadStatus.PROCESSING }
            // The print job's key: the AUTO prefix, 1, the terminal uuid and the receipt's client
            // uuid; exactly one job is expected under it.
            val key = "AUTO:1:${app.session.getTerminalUuid()}:${done.receipt!!.clientUuid}"
            val jobs = app.database.inventoryDao()
            assertEquals(1, runBlocking { jobs.observeOrders(key).first() }.size)

            val executor = Executors.newSingleThreadExecutor()
            // An already-completed future, so every progress or foreground update the worker asks
            // for returns at once.
            val done2 = SettableFuture.create<Void>().apply { set(null) }
            // The parameters are built by hand so the worker runs without WorkManager: a random
            // id, empty input, run attempt 1, and a single-thread executor.
            val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, executor,
                Dispatchers.IO, WorkManagerTaskExecutor(executor),
                object : WorkerFactory() { override fun createWorker(c: Context, n: String, p: WorkerParameters): ListenableWorker? = null },
                { _, _, _ -> done2 }, { _, _, _ -> done2 })
            val worker = PrintJobWorker(app.context, params, jobs, app.session, configStore, ReceiptRenderer(app.context, app.json),
                PrinterConnection(app.context, BluetoothPrinter(app.context, configStore), configStore), app.database, app.api)
            // doWork suspends on IO while this loop keeps idling the main looper, so any
            // main-thread work the worker waits on can still run.
            val pass = CoroutineScope(Dispatchers.IO).async { worker.doWork() }
            while (!pass.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            assertEquals("DISPATCHED", runBlocking { jobs.observeOrders(key).first() }.single().statusValue)
            assertTrue(printerStandIn.bytes().isNotEmpty())
        }
    }

    /**
     * The checkout route's screen, hosted as its route content hosts it (ui.FormScreen), shows what is due and the
     * methods; cash and CHARGE complete the sale and hand on to the receipt.
     */
    @Test
    fun theCheckoutRouteShowsThePaymentScreenAndCharges() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val root = activity.window.decorView
        var completed = false
        // As NavRouteContent calls it: no view model passed, so the screen asks the owner for its own.
        val owner = HeldViewModels(checkout)
        activity.setContent {
            // Calls FormScreen.content directly, passing the current composer and 0 as the last
            // two arguments; the second callback sets completed when the screen hands on to the
            // receipt.
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { FormScreen.content({}, { completed = true }, null, currentComposer, 0) }
        }
        waitUntil { screenTexts(root).contains("CHARGE") }
        // The message is the full list of screen texts, so any missing label can be seen.
        assertTrue(screenTexts(root).toString(), screenTexts(root).containsAll(listOf("Payment", "Total due", "2.00", "Cash", "Card", "EcoCash")))
        click(root, "Cash")
        // Clicking Cash adds a tender; waiting for it keeps CHARGE from being clicked against an
        // empty plan.
        waitUntil { checkout.stateFlow.value.plan.tenders.isNotEmpty() }
        click(root, "CHARGE")
        waitUntil { completed }
        assertEquals(LoadStatus.COMPLETED, checkout.stateFlow.value.paymentState)
    }

    @Test
    fun aSaleWithoutAnUnlockedEmployeeIsRefused() {
        // With user id 0, completing the sale is refused: the payment stays CREATED and the error
        // mentions the employee PIN.
        app.session.setUserId(0)
        checkout.addTender(checkout.stateFlow.value.methods.first { it.key == "cash" }, BigDecimal("2.00"))
        checkout.completeSale()
        assertEquals(LoadStatus.CREATED, checkout.stateFlow.value.paymentState)
        assertTrue(checkout.stateFlow.value.error!!.contains("employee PIN"))
    }
}
