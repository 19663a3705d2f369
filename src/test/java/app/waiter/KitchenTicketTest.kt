package app.waiter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithStandIns
import zw.co.intuitone.pos.sellToFarai
import zw.co.intuitone.pos.stubs.TcpPrinterStandIn

/**
 * Send prints the sent lines on the configured printer, a kitchen ticket per KOT group.
 * With the stand-ins the start has, a counter sale's kitchen item prints its ticket too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class KitchenTicketTest : WithStandIns() {
    @Test
    fun sendPrintsAKitchenTicketPerGroup() = TcpPrinterStandIn().use { printer ->
        val till = Till(backEnd).start()
        val backend = backEnd.standIn
        backend.restaurantMode = true
        till.online()
        // The network printer, set up as a user sets it up.
        till.click("Menu")
        till.click("Settings")
        till.click("Terminal")
        till.click("Printer setup")
        till.click("TCP")
        till.type("Host:port", printer.address)
        till.click("Save")
        till.await("Saved TCP printer configuration.")
        till.click("Back")
        till.click("Back")
        till.await("[Menu]")
        till.sellToFarai("WHITE BREAD LOAF")
        till.click("New sale")

        till.click("Menu")
        till.click("Manage Sales")
        till.click("Restaurant / tables")
        till.click("Table 4")
        till.type("Guests", "2")
        till.click("Open table")
        till.click("Coca-Cola 500ml")
        till.click("Add")
        till.await("Order (1)")
        till.click("White Bread Loaf")
        till.click("Add")
        till.click("Order (2)")
        till.click("Send")
        till.await("Sent to the kitchen.")

        // Drinks go to the bar's ticket, food to the kitchen's, each with the table.
        val end = System.currentTimeMillis() + 15_000
        var printed = ""
        while (System.currentTimeMillis() < end && !("KITCHEN Bakery" in printed && "KITCHEN Bar" in printed && "KITCHEN Kitchen" in printed)) {
            till.idle(100)
            printed = String(printer.bytes(), Charsets.ISO_8859_1)
        }
        val bar = printed.substringAfter("KITCHEN Bar").substringBefore("KITCHEN Kitchen")
        val kitchen = printed.substringAfter("KITCHEN Kitchen").substringBefore("KITCHEN Bar")
        assertTrue(printed, "Table Table 4" in bar && "x Coca-Cola 500ml" in bar && "White Bread" !in bar)
        assertTrue(printed, "Table Table 4" in kitchen && "x White Bread Loaf" in kitchen && "Coca-Cola" !in kitchen)
        assertTrue(printed, "x White Bread Loaf" in printed.substringAfter("KITCHEN Bakery").substringBefore("KITCHEN"))
        assertEquals(listOf("SENT", "SENT"), backend.tableOrders.values.single { it.label == "Table 4" }.lines.map { it.status })
    }
}
