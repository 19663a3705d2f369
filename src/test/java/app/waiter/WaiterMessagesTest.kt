package app.waiter

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/** Issue 17.2: the waiter screen shows its view model's messages. */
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
        // A tap clears the message.
        till.click("Restaurant mode is off for this business.")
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

        // Out of reach, an op is kept on the phone and the screen says so.
        backend.stop()
        till.click("Bill")
        till.await("No connection — saved on this phone, sent when the line is back.")
    }
}
