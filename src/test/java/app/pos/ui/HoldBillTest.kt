package app.pos.ui

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/**
 * Hold on the cart parks the sale as an open bill; open bills merge two held bills, and resuming some
 * of a bill's lines splits them off into the cart while the rest stay held.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class HoldBillTest : WithBackEnd() {
    @Test
    fun heldSalesAreMergedAndSplitOffIntoTheCart() {
        val till = Till(backEnd).start()
        till.click("COCA-COLA 500ML")
        till.click("Add")
        till.click("SUGAR 2KG")
        till.click("Add")
        till.click("View Items (2)  $3.80")
        till.click("More")
        till.click("Hold")
        till.await("View Items (0)  $0.00")
        // The bill's HOLD-hhmmss is the wall clock's: a second later, the second bill has its own.
        Thread.sleep(1_000)
        till.click("MAZOE ORANGE CRUSH 2L")
        till.click("Add")
        till.click("View Items (1)  $3.50")
        till.click("More")
        till.click("Hold")
        till.await("View Items (0)  $0.00")
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Open bills (merge / split)")
        till.await("2 items", "1 items")
        val bills = till.texts().filter { it.startsWith("HOLD-") }.distinct()
        assertEquals(2, bills.size)
        till.click("Merge")
        bills.forEach { till.click(it) }
        till.click("Merge (2)")
        till.await("Merged 2 bills into", "3 items")
        val merged = till.texts().first { it.startsWith("HOLD-") }
        till.click(merged)
        till.click("1 x Coca-Cola 500ml")
        till.click("Resume")
        till.await("View Items (1)  $1.00")
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Open bills (merge / split)")
        till.await(merged, "2 items")
    }
}
