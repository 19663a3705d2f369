package app.orders.queue

import accessblock.GateParts
import accessblock.click
import accessblock.nodes
import accessblock.type
import accessblock.waitUntil
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.sync.DoneResult
import app.sync.TerminalUnlockService
import app.sync.RefusedResult
import app.sync.NetworkLostResult
import app.shared.Success
import app.ui3.CheckoutScreen
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import kotlinx.serialization.json.Json
import pos.render.ReceiptRenderer
import printer.ConfigStore
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.screenTexts

/**
 * Job 29: the waiter's menu comes from the restaurant bootstrap; with restaurant mode off the screen says so. The
 * waiter route's screen (app.ui3.CheckoutScreen) shows the menu, and a table's open order with its bill and actions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaiterMenuTest {
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    private lateinit var sync: SyncServices

    /** Signed in with the catalogue cached and restaurant mode on; the view model built as SwitchingProvider's case 39 builds it. */
    private fun waiter(): OrderViewModel {
        val app = signedIn()
        val db = app.database
        return OrderViewModel(app.context, sync.restaurant, db.configDao(), app.session, db.inventoryDao(), ConfigStore(app.context),
            ReceiptRenderer(app.context, Json))
    }

    private fun signedIn(): AppParts {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val app = AppParts(context)
        val parts = GateParts(app)
        sync = SyncServices(app)
        runBlocking {
            parts.signInAndActivate()
            parts.catalogue.refreshCatalogue()
        }
        backend.restaurantMode = true
        return app
    }

    @Test
    fun menuHidesSoldOutProductsAndModeOffIsShown() {
        backend.soldOut += 102L
        val waiter = waiter()
        waitUntil { waiter.uiState.value.courses.isNotEmpty() && waiter.uiState.value.products.size == 3 }
        val state = waiter.uiState.value
        assertTrue(state.restaurantOn)
        assertEquals(listOf("Starter", "Main", "Dessert"), state.courses)
        assertTrue(state.canPay)
        assertFalse(state.canSplit)
        assertEquals(listOf("Coca-Cola 500ml", "Sugar 2kg", "White Bread Loaf"), state.products.map { it.name })

        backend.restaurantMode = false
        runBlocking { waiter.loadBootstrap() }
        assertFalse(waiter.uiState.value.restaurantOn)
        assertEquals("Restaurant mode is off for this business.", waiter.uiState.value.message)
        assertFalse(waiter.uiState.value.loading)
    }

    @Test
    fun theWaiterScreenShowsTheMenuAndAnOpenOrder() {
        val waiter = waiter()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CheckoutScreen(onBack = {}, viewModel = waiter) }
        waitUntil { "White Bread Loaf" in screenTexts(activity.window.decorView) }
        assertTrue(screenTexts(activity.window.decorView).containsAll(listOf("Back", "Refresh", "Menu", "Favourites", "Coca-Cola 500ml", "Sugar 2kg")))

        // A seated table's order, opened as the order screen opens it, shows its lines, bill and actions.
        val order = backend.seatTable("Table 4", 2)
        runBlocking {
            assertTrue(sync.restaurant.post("order.add_items", order, buildJsonObject {
                put("items", JsonArray(listOf(buildJsonObject { put("item_uuid", "line-1"); put("variation_id", 1001); put("quantity", 2) })))
            }) is DoneResult)
            SetStatusCoroutine(0, waiter, order).run()
        }
        // The table board shows "Table 4" too, until the order opens.
        waitUntil { "Order (1)" in screenTexts(activity.window.decorView) }
        val texts = screenTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Table 4", "Order (1)", "Search the menu", "Coca-Cola 500ml  PENDING", "Send", "Bill", "Pay")))
        assertTrue(texts.toString(), "Total 2.00   Paid 0.00   Balance 2.00" in texts)
    }

    @Test
    fun aSearchPickAddsOneUnitByDefault() {
        val waiter = waiter()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CheckoutScreen(onBack = {}, viewModel = waiter) }
        waitUntil { "White Bread Loaf" in screenTexts(activity.window.decorView) }
        val order = backend.seatTable("Table 4", 2)
        runBlocking { SetStatusCoroutine(0, waiter, order).run() }
        waitUntil { "Order (0)" in screenTexts(activity.window.decorView) }

        val screen = activity.window.decorView
        click(screen, "Search the menu")
        type(screen, "Search the menu", "Coca")
        waitUntil { "White Bread Loaf" !in screenTexts(screen) }
        // The menu grid shows the product too; the search result is the last one.
        tap(screen, "Coca-Cola 500ml")
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(listOf("Coca-Cola 500ml", "1", "Quantity", "Cancel", "Add"), screenTexts(dialog))
        click(dialog, "Add")
        waitUntil { backend.tableOrder(order).lines.isNotEmpty() }
        assertEquals(listOf(1.0), backend.tableOrder(order).lines.map { it.quantity })
    }

    /** Taps the last node under [root] that shows [text] and can be clicked. */
    private fun tap(root: View, text: String) {
        val node = nodes(root).last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && SemanticsActions.OnClick in n.config }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An op is applied at once and the order read back with its bill; a refusal comes back as it is and is not kept; with no line the op is kept in restaurant_ops to be replayed. */
    @Test
    fun opsAreAppliedRefusedOrKeptForLater() = runBlocking {
        signedIn()
        val service = sync.restaurant
        val order = backend.seatTable("Table 4", 3)
        val line = buildJsonObject { put("item_uuid", "line-1"); put("variation_id", 1002); put("quantity", 2); put("seat_no", 1) }

        assertTrue(service.post("order.add_items", order, buildJsonObject { put("items", JsonArray(listOf(line))) }) is DoneResult)
        assertTrue(service.post("order.send", order, JsonObject(emptyMap())) is DoneResult)
        val read = (service.fetch("orders/$order") as Success).value
        assertEquals("Table 4", TerminalUnlockService.stringOf(read["label"]))
        assertEquals(listOf("SENT"), TerminalUnlockService.objects(read["items"]).map { TerminalUnlockService.stringOf(it["status"]) })
        assertEquals(7.0, TerminalUnlockService.doubleOf((read["bill"] as JsonObject)["balance"]), 0.001)

        // Voiding a line the kitchen has needs a manager: the refusal comes back and nothing is kept.
        val void = buildJsonObject { put("item_uuid", "line-1"); put("reason", "Spilt") }
        assertEquals("MANAGER_APPROVAL_REQUIRED", (service.post("order.void_item", order, void) as RefusedResult).error.code)
        assertEquals(0, service.countPendingSyncs())

        // With no line the ops are kept on this phone, in order, to be replayed.
        backend.stop()
        assertEquals(NetworkLostResult, service.post("order.bill", order, JsonObject(emptyMap())))
        assertEquals(NetworkLostResult, service.post("order.pay", order, buildJsonObject { put("method", "cash"); put("amount", 7.0) }))
        assertEquals(2, service.countPendingSyncs())
        assertEquals("SEATED", backend.tableOrder(order).status)
    }
}
