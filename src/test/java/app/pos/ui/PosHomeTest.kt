/*
 * Builds the POS home's SalesViewModel by hand from real parts over the back end: catalogue,
 * held-sale cart, shift repository, printer connection and settings. It then drives that view
 * model directly and through composed screens. setUp signs in, refreshes the catalogue, sets the
 * operator, opens a shift and points the printer at a local TCP receiver; it returns only once the
 * view model reports an open shift and four products. Tests call the view model's actions and poll
 * uiState, or the cart's flow, with awaitState. tearDown cancels the view model's scope before
 * closing the database and the receiver.
 */
package app.pos.ui

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.db.ProductCacheEntity
import app.network.NetworkStatusMonitor
import app.ui2.PosScreen
import app.settings.SettingsStore
import app.sync.CatalogueBootstrapTest
import app.sync.HeldSaleRepository
import app.sync.ShiftCloseRepository
import app.sync.CatalogueService
import accessblock.HeldViewModels
import accessblock.click
import accessblock.nodes
import accessblock.type
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.junit.Rule
import ui.ListScreen
import app.checkout.CartViewModel as HeldSaleActionsViewModel
import app.sales.CartViewModel as OrdersViewModel
import cart.DiscountType
import events.EventBus
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import printer.BluetoothPrinter
import printer.ConfigStore
import printer.ConnectionType
import printer.PrinterConfig
import printer.PrinterConnection
import sync.SyncRequestFactory
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.signInAtTill
import zw.co.intuitone.pos.stubs.TcpPrinterStandIn
import java.math.BigDecimal
import java.time.Duration
import zw.co.intuitone.pos.screenTexts

/** Jobs 7, 8, 9 and 17 through the POS home's view model, built as SwitchingProvider case 20 builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PosHomeTest {
    /**
     * A JUnit rule, so it is applied around each test; this class has no shared base class.
     */
    @get:Rule val backEnd = BackEnd()
    /**
     * Receives whatever the printer connection writes over TCP; its address is saved as the
     * printer config in setUp, and it is closed in tearDown.
     */
    private val drawer = TcpPrinterStandIn()
    private lateinit var app: AppParts
    private lateinit var cart: HeldSaleRepository
    private lateinit var viewModel: SalesViewModel
    private lateinit var printer: PrinterConnection

    @Before
    fun setUp() = runBlocking<Unit> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = AppParts(context)
        app.session.signInAtTill(app.api, "owner@chikore.example", "Harare#2024")
        // The catalogue repository is built with a fresh OfflineOperatorStore; refreshCatalogue
        // loads the products that later tests search for and scan.
        val catalogue = CatalogueBootstrapTest.catalogueRepository(app, OfflineOperatorStore(context))
        catalogue.refreshCatalogue()
        // The operator signs in after the catalogue's OfflineSessionGuard was built: with "require PIN on
        // start" it clears the operator when it starts, and the back end opens registers per operator.
        app.session.setUserId(1)
        app.session.setPermissions(setOf("open_cash_register"))
        val settings = SettingsStore(context)
        val shifts = ShiftCloseRepository(app.api, app.session, settings, app.database.productDao(),
            SyncRequestFactory(app.session, app.identity, app.json), context)
        // Opens a shift with 50 as the opening amount before the view model is built, so its state
        // can show the shift as open.
        shifts.openShift(BigDecimal("50"))
        val printerConfig = ConfigStore(context)
        printer = PrinterConnection(context, BluetoothPrinter(context, printerConfig), printerConfig)
        // A TCP config aimed at the receiver's address, so the drawer bytes sent by openDrawer go
        // to that socket.
        printerConfig.saveConfig(PrinterConfig(ConnectionType.TCP, drawer.address, "Counter"))
        cart = HeldSaleRepository(app.database.shiftDao(), app.session, app.json, context)
        viewModel = SalesViewModel(context, catalogue, cart, shifts, printer,
            settings, app.session, EventBus(), NetworkStatusMonitor(context))
        // Holds setUp until the shift shows as open and all four products are listed, so no test
        // starts on a half-loaded state; it fails after five seconds.
        awaitState { it.shiftOpen == true && it.products.size == 4 }
    }

    @After
    fun tearDown() {
        // The scope is cancelled first, so no collector is still running when the database is
        // closed.
        viewModel.viewModelScope.cancel()
        app.database.close()
        drawer.close()
    }

    /**
     * Each pass runs the main looper's pending tasks, then sleeps 10 ms so other threads can
     * progress. It returns the state that satisfied done, or throws IllegalStateException carrying
     * the last state after five seconds. The predicate may ignore its argument and test the cart's
     * flow instead, as some tests do.
     */
    private fun awaitState(done: (PosHomeUiState) -> Boolean): PosHomeUiState {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done(viewModel.uiState.value)) {
            check(System.currentTimeMillis() < deadline) { "state never reached: " + viewModel.uiState.value }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.uiState.value
    }

    /**
     * Casts each product to ProductCacheEntity; a product of any other type fails the test with
     * ClassCastException.
     */
    private fun names(state: PosHomeUiState) = state.products.map { (it as ProductCacheEntity).name }

    @Test
    fun theCatalogueIsBrowsedBySearchAndCategory() {
        // The query sugar narrows four products to one. Clearing it and choosing category 1 then
        // gives two, which are compared after sorting so their order does not matter.
        viewModel.setQuery("sugar")
        assertEquals(listOf("Sugar 2kg"), names(awaitState { it.products.size == 1 }))
        viewModel.setQuery("")
        viewModel.selectCategory(1)
        assertEquals(listOf("Coca-Cola 500ml", "Mazoe Orange Crush 2L"), names(awaitState { it.products.size == 2 }).sorted())
    }

    @Test
    fun aScannedCodeRingsUpItsProductAndAnUnknownOneSaysSo() {
        // GRO-001 is the code of Sugar 2kg, so the scan adds one line of that product.
        viewModel.onScan("GRO-001")
        awaitState { cart.cartFlow.value.items.isNotEmpty() }
        assertEquals(listOf("Sugar 2kg"), cart.cartFlow.value.items.map { it.name })
        // An unknown code leaves the cart as it is and sets a message naming the code.
        viewModel.onScan("NO-SUCH-CODE")
        assertEquals("No product or customer for barcode NO-SUCH-CODE", awaitState { it.message != null }.message)
    }

    @Test
    fun aLineGoesInAtTheListedPriceAndAnotherPriceIsRefused() {
        // Bread is found by name in the loaded list, so its listed price comes from the catalogue
        // rather than from the test.
        val bread = viewModel.uiState.value.products.map { it as ProductCacheEntity }.first { it.name == "White Bread Loaf" }
        viewModel.onProductClick(bread)
        awaitState { it.pendingProduct != null }
        // Committing 2 at 0.99 is refused: the message is checked without any wait, and the cart
        // stays empty.
        viewModel.commitPendingProduct(BigDecimal(2), BigDecimal("0.99"), BigDecimal.ZERO, DiscountType.FIXED, null)
        assertEquals("Price changes require an authorized override.", viewModel.uiState.value.message)
        assertTrue(cart.cartFlow.value.hasNoItems())

        // The same quantity at the listed price is accepted, and the single line then holds
        // quantity 2.
        viewModel.commitPendingProduct(BigDecimal(2), BigDecimal(bread.price), BigDecimal.ZERO, DiscountType.FIXED, null)
        awaitState { cart.cartFlow.value.items.isNotEmpty() }
        assertEquals(BigDecimal(2), cart.cartFlow.value.items.single().quantity)
    }

    @Test
    fun theDrawerIsKickedThroughThePrinter() {
        // The drawer command travels through the printer connection to the TCP socket configured
        // in setUp.
        viewModel.openDrawer()
        assertEquals("Drawer opened.", awaitState { it.info != null }.info)
        // The stand-in reads the socket on its own thread, so the bytes may land just after the reply.
        val deadline = System.currentTimeMillis() + 5_000
        // Waits up to five seconds for at least five bytes to arrive.
        while (drawer.bytes().size < 5 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // Each byte is masked with 0xFF so values above 0x7F compare as unsigned ints; all five
        // must arrive in exactly this order.
        assertEquals(listOf(0x1B, 0x70, 0x00, 0x19, 0xFA), drawer.bytes().map { it.toInt() and 0xFF })
    }

    @Test
    fun theHomeScreenShowsTheCatalogue() {
        // A plain ComponentActivity is enough here, because PosScreen receives the hand-built
        // viewModel directly.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PosScreen(onOpenCart = {}, onOpenMenu = {}, onOpenProducts = {}, onOpenReports = {}, viewModel = viewModel) }
        // A bounded idle: the screen may hold running animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Category names, upper-case product names, prices, the drawer button and the empty cart
        // summary must all appear at the same time.
        val texts = screenTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Beverages", "Bakery", "Groceries", "COCA-COLA 500ML", "$1.00", "SUGAR 2KG", "$2.80",
            "Open drawer", "View Items (0)  $0.00")))

        // Scanning the sugar rings up one item. After half a second more, the summary shows one
        // item at $2.80, the price listed for it above.
        viewModel.onScan("GRO-001")
        awaitState { it.cartCount == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(screenTexts(activity.window.decorView).contains("View Items (1)  $2.80"))
    }

    @Test
    fun theCartRouteShowsTheSale() {
        val texts = screenTexts(cartRouteWithSugar().window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Cart", "Sugar 2kg", "Checkout")))
    }

    @Test
    fun aStockTrackedLineCanBeSetToAllTheStockLeft() {
        val activity = cartRouteWithSugar()
        // Clicking the line opens its editor as a dialog, whose window is read from the latest
        // dialog.
        click(activity.window.decorView, "Sugar 2kg")
        val editor = ShadowDialog.getLatestDialog().window!!.decorView
        // The stand-in holds 15 of it.
        type(editor, "1", "15")
        // single fails unless exactly one node reads Update. The button must be enabled with 15
        // entered.
        val update = nodes(editor).single { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Update" } }
        assertFalse("Update is disabled", SemanticsProperties.Disabled in update.config)
        click(editor, "Update")
        // stripTrailingZeros makes a stored 15.00 equal to 15, because BigDecimal.equals also
        // compares scale.
        assertEquals(BigDecimal("15"), cart.cartFlow.value.items.single().quantity.stripTrailingZeros())
    }

    /** Sugar 2kg rung up, and the cart route shown. */
    private fun cartRouteWithSugar(): ComponentActivity {
        // Sugar 2kg is rung up first so the route has a line to show.
        viewModel.onScan("GRO-001")
        awaitState { it.cartCount == 1 }
        // A second catalogue repository over the same AppParts, used only by the route's view
        // models.
        val catalogue = CatalogueBootstrapTest.catalogueRepository(app, OfflineOperatorStore(app.context))
        val db = app.database
        // The sync hook passed here throws, so any sync the route triggers fails the test instead
        // of running.
        val writes = CatalogueService(db, db.fiscalDao(), db.productDao(), db.configDao(), SyncRequestFactory(app.session, app.identity, app.json),
            app.session, { error("no sync in this test") }, app.context)
        // The cart route's view models, built as SwitchingProvider cases 3 and 37 build them.
        val owner = HeldViewModels(
            HeldSaleActionsViewModel(cart, catalogue, printer, SettingsStore(app.context), app.session),
            OrdersViewModel(app.api, app.session, cart, catalogue, writes, db.configDao()))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The route composable is called directly with the current composer, and owner is
            // supplied through LocalViewModelStoreOwner, so view model lookups inside the route go
            // to it.
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { ListScreen.content({}, {}, null, currentComposer, 0) }
        }
        // Lets the composition settle before the activity is returned to the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }
}
