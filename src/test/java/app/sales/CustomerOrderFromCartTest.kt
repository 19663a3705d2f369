package app.sales

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/**
 * The cart saved as a customer order with a collect date and a deposit, then collected as a sale;
 * the order carries the method and deposit chosen under Payments, and the home's title no longer
 * shows the customer once the cart is a new one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class CustomerOrderFromCartTest : WithBackEnd() {
    @Test
    fun anOrderSavedWithADepositIsCollectedAsASale() {
        val till = Till(backEnd).start()
        till.online()
        till.click("Add customer")
        till.click("Farai Chikore")
        till.click("COCA-COLA 500ML")
        till.click("Add")
        till.click("SUGAR 2KG")
        till.click("Add")
        till.click("View Items (2)  $3.80")
        till.click("More")
        till.click("Payments")
        till.click("Cash on Delivery")
        till.type("Deposit ($)", "1.00")
        till.click("Update payment")
        till.click("More")
        till.click("Save as customer order")
        till.type("Collect on (YYYY-MM-DD, optional)", "2026-12-20")
        till.click("SAVE ORDER")
        till.await("Customer order")
        val order = backEnd.standIn.orders.single()
        assertEquals(listOf<Any?>(201L, "2026-12-20", 1.0, "cash", 3.8), listOf(order.contactId, order.requiredDate, order.advance, order.advanceMethod, order.total))
        till.await("Customer order ${order.refNo} saved with a deposit of 1.00.")
        till.click("OK")
        till.click("Back")
        // The new cart has no customer: the home's title says so.
        val home = till.await("[Menu]")
        assertFalse(home.toString(), "Farai Chikore" in home)
        // A method chosen under Payments goes with a deposit typed at Save too.
        till.click("Add customer")
        till.click("Farai Chikore")
        till.click("COCA-COLA 500ML")
        till.click("Add")
        till.click("View Items (1)  $1.00")
        till.click("More")
        till.click("Payments")
        till.click("Due per Received")
        till.click("Update payment")
        till.click("More")
        till.click("Save as customer order")
        till.type("Collect on (YYYY-MM-DD, optional)", "2026-12-21")
        till.type("", "0.50")
        till.click("SAVE ORDER")
        till.await("saved with a deposit of 0.50.")
        assertEquals(listOf<Any?>(0.5, "depEthHalf"), backEnd.standIn.orders.last().let { listOf(it.advance, it.advanceMethod) })
        till.click("OK")
        till.click("Back")
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Customer orders")
        till.click("${order.refNo} · Farai Chikore")
        till.click("COLLECTED")
        val deadline = System.currentTimeMillis() + 15_000
        while (order.sale == null && System.currentTimeMillis() < deadline) till.idle(200)
        assertEquals(listOf<Any?>("completed", "partial", 1.0), listOf(order.status, order.sale?.status, order.sale?.paid))
    }
}
