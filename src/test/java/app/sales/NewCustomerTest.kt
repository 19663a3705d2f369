/*
 * On a running till with two items in the cart, a customer created from the Add-customer dialog
 * must show on the home next to the unchanged cart, and must reach the back end with its mobile
 * number.
 */
package app.sales

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/** "New customer" in the home's Add-customer dialog creates a customer and attaches it to the sale. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class NewCustomerTest : WithBackEnd() {
    @Test
    fun aNewCustomerIsCreatedAndAttachedToTheSale() {
        val till = Till(backEnd).start()
        till.online()
        till.click("COCA-COLA 500ML")
        till.click("Add")
        till.click("SUGAR 2KG")
        till.click("Add")
        till.click("Add customer")
        till.click("New customer")
        till.type("First name *", "Tariro")
        till.type("Last name *", "Moyo")
        till.type("Mobile", "+263771000303")
        till.click("SAVE")
        till.await("Tariro Moyo", "View Items (2)  $3.80")
        val deadline = System.currentTimeMillis() + 15_000
        while (backEnd.standIn.customers.none { it.name == "Tariro Moyo" } && System.currentTimeMillis() < deadline) till.idle(200)
        assertTrue(backEnd.standIn.customers.any { it.name == "Tariro Moyo" && it.mobile == "+263771000303" })
    }
}
