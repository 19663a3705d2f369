package app.orders.queue

import accessblock.GateParts
import accessblock.waitUntil
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlinx.serialization.json.Json
import pos.render.ReceiptRenderer
import printer.ConfigStore
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.stubs.AndroidKeyStoreStandIn
import zw.co.intuitone.pos.stubs.PosBackendStandIn

/** Job 29: the waiter's menu comes from the restaurant bootstrap; with restaurant mode off the screen says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaiterMenuTest {
    private val backend = PosBackendStandIn()

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("pos.baseUrl")
    }

    @Test
    fun menuHidesSoldOutProductsAndModeOffIsShown() {
        System.setProperty("pos.baseUrl", backend.start().baseUrl)
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val app = AppParts(context)
        val parts = GateParts(app)
        val sync = SyncServices(app)
        runBlocking {
            parts.signInAndActivate()
            parts.catalogue.refreshCatalogue()
        }
        backend.restaurantMode = true
        backend.soldOut += 102L
        val db = app.database
        // Built as SwitchingProvider's case 39 builds it.
        val waiter = OrderViewModel(context, sync.restaurant, db.configDao(), app.session, db.inventoryDao(), ConfigStore(context),
            ReceiptRenderer(context, Json))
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
}
