package app.sales

import accessblock.click
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.sync.CatalogueService
import app.sync.HeldSaleRepository
import app.network.NetworkStatusMonitor
import org.junit.Rule
import sync.OutboxSyncer
import sync.SyncCoordinator
import app.ui2.CustomerOrdersScreen
import app.ui2.EstimatesScreen
import app.ui2.TimeClockScreen
import cart.Cart
import cart.CartItem
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.waitFor
import zw.co.intuitone.pos.awaitTexts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.signInAtTill
import zw.co.intuitone.pos.data.remote.dto.ShiftOpenRequest
import java.math.BigDecimal

/**
 * The routes estimates (job 13), customer_orders (job 14) and time_clock (job 26): their screens over
 * cart.CartViewModel, built as SwitchingProvider's case 37 builds it, against the back end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerScreensTest {
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var app: AppParts
    private lateinit var cart: HeldSaleRepository
    private lateinit var viewModel: CartViewModel
    private lateinit var coordinator: SyncCoordinator
    /**
     * Built lazily, so only the tests that show a screen create an activity; the last test, which
     * only calls the view model, never builds one.
     */
    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    @Before
    fun setUp() = runBlocking {
        app = AppParts(context)
        val sync = SyncServices(app)
        app.session.signInAtTill(app.api, "owner@chikore.example", "Harare#2024", userId = 1)
        sync.catalogue.refreshCatalogue()
        val db = app.database
        // As SwitchingProvider cases 26, 28, 35 and 37 build them.
        val writes = CatalogueService(db, db.fiscalDao(), db.productDao(), db.configDao(), sync.requests, app.session, { coordinator }, context)
        coordinator = SyncCoordinator(OutboxSyncer(app.api, db.productDao(), db.grnDao(), db.poDao(), app.json, sync.gate, sync.fiscal, sync.catalogue, writes,
            sync.journal, app.session, sync.settings), sync.catalogue, NetworkStatusMonitor(context), app.session)
        cart = HeldSaleRepository(db.shiftDao(), app.session, app.json, context)
        viewModel = CartViewModel(app.api, app.session, cart, sync.catalogue, writes, db.configDao())
    }

    @After
    fun tearDown() {
        // Each test opens a new AppParts, so each closes its own database here.
        app.database.close()
    }

    private val root get() = activity.window.decorView

    @Test
    fun anEstimateIsListedAndLoadedIntoTheCart() {
        // Farai Chikore's quote for two Sugar 2kg, saved as the app posts an estimate.
        runBlocking {
            // Posts one line of variation 1004 for customer 201, 2 at 2.80, so the listing below
            // shows a total of 5.60.
            viewModel.postEstimate(buildJsonObject {
                put("contact_id", 201)
                put("products", buildJsonArray { add(buildJsonObject { put("variation_id", 1004); put("quantity", "2"); put("unit_price_inc_tax", "2.80") }) })
            })
        }
        var loaded = false
        activity.setContent { EstimatesScreen(onBack = {}, onLoaded = { loaded = true }, vm = viewModel) }
        val ref = backend.estimates.single().refNo
        awaitTexts({ root }, "Estimates", ref, "Farai Chikore · 5.60", "Load")

        click(root, "Load")
        waitFor("the estimate in the cart") { loaded }
        val line = cart.cartFlow.value.items.single()
        // stripTrailingZeros makes the quantity compare equal to 2 whatever scale it was stored
        // with, since BigDecimal equality counts scale.
        assertEquals(listOf<Any?>("Sugar 2kg", BigDecimal("2"), 201L), listOf(line.name, line.quantity.stripTrailingZeros(), cart.cartFlow.value.customerId))
        awaitTexts({ root }, "Estimate $ref loaded. Charge to turn it into a sale.")
    }

    @Test
    fun anOrderWithACashDepositIsListedAndCollectedAsASale() {
        runBlocking { app.api.openShift(ShiftOpenRequest(20.0)) }
        // Farai Chikore orders three White Bread Loaf for collection, with 1.00 cash down.
        val order = Cart(currency = "USD", customerId = 201, items = listOf(CartItem(productId = 103, variationId = 1003, name = "White Bread Loaf",
            unitPriceIncTax = BigDecimal("1.20"), quantity = BigDecimal(3), taxRatePercent = BigDecimal(15), enableStock = true)))
        var saved = false
        // Saves an order of 3 × 1.20 = 3.60 for collection, with 1.00 taken in cash; saved flips
        // when the callback runs.
        runBlocking { viewModel.saveOrder(201, order, "2026-12-20", BigDecimal("1.00"), "cash") { saved = true } }
        val ref = backend.orders.single().refNo
        assertEquals(listOf<Any?>(true, "Customer order $ref saved with a deposit of 1.00."), listOf(saved, viewModel.message.value))
        assertEquals(listOf("pay_in" to "Deposit for $ref"),
            backend.registers.single().drawer.map { it["movement"]!!.jsonPrimitive.content to it["note"]!!.jsonPrimitive.content })

        activity.setContent { CustomerOrdersScreen(onBack = {}, vm = viewModel) }
        // The row reads total, order status and payment status: 3.60 with 1.00 down is partial.
        awaitTexts({ root }, "Customer orders", "$ref · Farai Chikore", "3.60 · ordered · partial")

        click(root, "$ref · Farai Chikore")
        // A lambda, so each call reads the latest dialog's window afresh rather than one captured
        // before the dialog opened.
        val dialog = { ShadowDialog.getLatestDialog().window!!.decorView }
        awaitTexts(dialog, "Order $ref (ordered)", "COLLECTED", "CANCEL ORDER")
        click(dialog(), "COLLECTED")
        waitFor("the sale") { backend.orders.single().status == "completed" }
        val sale = backend.sales.single()
        // Only the 1.00 deposit is paid on the sale; the other 2.60 is left on the customer's
        // account, as the message below says.
        assertEquals(listOf("cash" to 1.0), sale.payments)
        awaitTexts({ root }, "No open customer orders.")
        assertEquals("Order $ref collected as sale ${sale.receiptNo}. Any balance is on the customer's account — collect it in Debtors.", viewModel.message.value)
    }

    @Test
    fun theUserClocksInAndOut() {
        activity.setContent { TimeClockScreen(onBack = {}, vm = viewModel) }
        awaitTexts({ root }, "Time clock", "Not clocked in", "CLOCK IN")

        click(root, "CLOCK IN")
        // Keeps the clock-in line, whose time part is reused to match the history entry after
        // clocking out.
        val entry = awaitTexts({ root }, "Clocked in since", "CLOCK OUT").first { it.startsWith("Clocked in since") }
        assertTrue(viewModel.message.value!!.startsWith("Clocked in at "))

        click(root, "CLOCK OUT")
        awaitTexts({ root }, "Not clocked in", "In ${entry.removePrefix("Clocked in since ")} — out ")
        // Clocking out straight after clocking in gives 0 minutes.
        assertEquals("Clocked out — 0 minutes worked.", viewModel.message.value)
        assertEquals(1, backend.attendance.count { it.userId == 1L && it.clockOut != null })
    }

    @Test
    fun anUnfinishedSaleACancelledOrderAndAnUnknownUserAreHeldToTheRules() {
        // An estimate is not loaded over a sale that still has items.
        val bread = CartItem(productId = 103, variationId = 1003, name = "White Bread Loaf", unitPriceIncTax = BigDecimal("1.20"),
            quantity = BigDecimal(3), taxRatePercent = BigDecimal(15), enableStock = true)
        runBlocking {
            // An estimate with no customer and no price, so there is something to load over a cart
            // that is not empty.
            viewModel.postEstimate(buildJsonObject { put("products", buildJsonArray { add(buildJsonObject { put("variation_id", 1004); put("quantity", "1") }) }) })
        }
        viewModel.loadEstimates()
        waitFor("the estimates") { viewModel.estimates.value.isNotEmpty() }
        cart.setCart(Cart(currency = "USD", items = listOf(bread)))
        var loaded = false
        // Refused because the cart holds bread: loaded stays false and the cart keeps its one
        // line.
        viewModel.loadEstimateIntoCart(viewModel.estimates.value.single()) { loaded = true }
        assertEquals(listOf<Any?>(false, "The current sale still has items. Hold or clear it first.", listOf("White Bread Loaf")),
            listOf(loaded, viewModel.message.value, cart.cartFlow.value.items.map { it.name }))

        // A cancelled order leaves the open list and makes no sale.
        runBlocking { viewModel.saveOrder(201, Cart(currency = "USD", items = listOf(bread)), null, BigDecimal.ZERO, "cash") {} }
        viewModel.loadCustomerOrders()
        waitFor("the order") { viewModel.customerOrders.value.isNotEmpty() }
        val order = viewModel.customerOrders.value.single()
        // Builds the remove action for the listed order and invokes it at once, with no dialog
        // shown.
        ConfirmRemoveAction(false, viewModel, order, androidx.compose.runtime.mutableStateOf<Any?>(order))()
        waitFor("the cancel") { viewModel.customerOrders.value.isEmpty() }
        assertEquals(listOf<Any?>("cancelled", 0, "Order ${order.ref} cancelled."), listOf(backend.orders.single().status, backend.sales.size, viewModel.message.value))

        // Without an unlocked user nobody is clocked in.
        app.session.setUserId(0)
        // With the user id set to 0, clocking in is refused with an error and no attendance row is
        // made.
        viewModel.clockIn("")
        assertEquals(listOf<Any?>("Unlock the till with your employee PIN first.", 0), listOf(viewModel.timeClockError.value, backend.attendance.size))
    }
}
