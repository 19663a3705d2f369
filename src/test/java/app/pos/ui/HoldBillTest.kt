package app.pos.ui

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/** Issue 15.5: Hold on the cart parks the sale as an open bill, and the open bills recall it into the cart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class HoldBillTest : WithBackEnd() {
    @Test
    fun aHeldSaleIsListedInOpenBillsAndRecalledIntoTheCart() {
        val till = Till(backEnd).start()
        till.click("COCA-COLA 500ML")
        till.click("Add")
        till.click("SUGAR 2KG")
        till.click("Add")
        till.click("View Items (2)  $3.80")
        till.click("More")
        till.click("Hold")
        till.await("View Items (0)  $0.00")
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Open bills (merge / split)")
        val reference = till.await("HOLD-", "2 items").first { it.startsWith("HOLD-") }
        till.click(reference)
        till.click("Resume")
        till.await("View Items (2)  $3.80")
    }
}
