package app.ui3

import accessblock.GateParts
import accessblock.waitUntil
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.orders.queue.OrderViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pos.render.ReceiptRenderer
import printer.ConfigStore
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.screenTexts
import zw.co.intuitone.pos.stubs.AndroidKeyStoreStandIn
import zw.co.intuitone.pos.stubs.PosBackendStandIn

/** Job 29, route `waiter`: the waiter screen shows the restaurant's menu (sold-out dishes left out) under its menu tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaiterScreenTest {
    private val backend = PosBackendStandIn()

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("pos.baseUrl")
    }

    @Test
    fun theWaiterScreenShowsTheMenu() {
        System.setProperty("pos.baseUrl", backend.start().baseUrl)
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val app = AppParts(context)
        val parts = GateParts(app)
        runBlocking {
            parts.signInAndActivate()
            parts.catalogue.refreshCatalogue()
        }
        backend.restaurantMode = true
        backend.soldOut += 102L
        val db = app.database
        // Built as SwitchingProvider's case 39 builds it.
        val waiter = OrderViewModel(context, SyncServices(app).restaurant, db.configDao(), app.session, db.inventoryDao(), ConfigStore(context),
            ReceiptRenderer(context, Json))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CheckoutScreen(onBack = {}, viewModel = waiter) }
        waitUntil { "White Bread Loaf" in screenTexts(activity.window.decorView) }
        val texts = screenTexts(activity.window.decorView)
        assertTrue(texts.containsAll(listOf("Back", "Refresh", "Menu", "Favourites", "Coca-Cola 500ml", "Sugar 2kg", "White Bread Loaf")))
        assertFalse("the sold-out dish is left out", texts.any { it.startsWith("Mazoe") })
    }
}
