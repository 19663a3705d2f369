package app.waiter

import android.net.ConnectivityManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.waitFor

/** The waiter screen shows its view model's messages; ops kept offline are sent once the line is back, and the mode-off message goes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class WaiterMessagesTest : WithBackEnd() {
    @Test
    fun modeOffARefusedManagerPinTheKitchenAndTheOfflineNoticeAreShown() {
        val till = Till(backEnd).start()
        val backend = backEnd.standIn
        till.online()
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Restaurant / tables")
        // Restaurant mode off: the message, and neither tables nor menu.
        till.await("Restaurant mode is off for this business.")
        assertFalse(till.texts().toString(), till.texts().any { it == "Favourites" || it == "Table 1" })

        backend.restaurantMode = true
        till.click("Refresh")
        till.await("Table 1", "Favourites")
        // The board loaded with the mode on no longer says it is off.
        assertFalse(till.texts().toString(), "Restaurant mode is off for this business." in till.texts())
        till.click("Table 3")
        till.click("Open table")
        till.click("Coca-Cola 500ml")
        till.click("Add")
        till.await("Order (1)")
        till.click("Sugar 2kg")
        till.click("Add")
        till.click("Order (2)")
        till.click("Send")
        till.await("Sent to the kitchen.")

        // Voiding a sent line needs a manager: a wrong PIN is refused on screen.
        till.click("Sugar 2kg  SENT")
        till.type("Reason", "Wrong table")
        till.click("Void")
        till.await("A manager must approve voiding a sent item.")
        till.type("", "0000")
        till.click("OK")
        till.await("That is not a manager's PIN.")

        // Out of reach, ops are kept on the phone and the screen says so; once the line is back they go out in order.
        backend.stop()
        val manager = till.app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        till.click("White Bread Loaf")
        till.click("Add")
        till.click("Send")
        till.click("Bill")
        till.await("No connection — saved on this phone, sent when the line is back.")
        till.online()
        waitFor("the kept ops sent", 30_000) { till.idle(); runBlocking { till.database.transferDao().pending(till.session.getBusinessId(), 1) }.isEmpty() }
        val order = backend.tableOrders.values.single { it.label == "Table 3" }
        assertEquals("BILL_REQUESTED", order.status)
        assertEquals(listOf("Coca-Cola 500ml SENT", "Sugar 2kg SENT", "White Bread Loaf SENT"), order.lines.map { "${it.name} ${it.status}" })
        // The next action goes straight to the back end.
        till.click("Send")
        till.await("Sent to the kitchen.")
    }
}
