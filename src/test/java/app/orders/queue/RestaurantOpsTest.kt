package app.orders.queue

import accessblock.GateParts
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.shared.Success
import app.sync.DoneResult
import app.sync.NetworkLostResult
import app.sync.RefusedResult
import app.sync.TerminalUnlockService
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.stubs.AndroidKeyStoreStandIn
import zw.co.intuitone.pos.stubs.PosBackendStandIn

/**
 * Job 29's ops on a table's order: an op is applied at once and the order read back with its bill; a refusal comes
 * back as it is and is not kept; with no line the op is kept in restaurant_ops to be replayed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestaurantOpsTest {
    private val backend = PosBackendStandIn()

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("pos.baseUrl")
    }

    @Test
    fun opsAreAppliedRefusedOrKeptForLater() = runBlocking {
        System.setProperty("pos.baseUrl", backend.start().baseUrl)
        AndroidKeyStoreStandIn.install()
        val app = AppParts(ApplicationProvider.getApplicationContext<Application>())
        GateParts(app).signInAndActivate()
        backend.restaurantMode = true
        val service = SyncServices(app).restaurant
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
