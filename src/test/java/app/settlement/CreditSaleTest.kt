/*
 * On a running till, a sale to the credit customer is tried with 1.00 cash, which the till refuses
 * while a balance remains; once the tender is cleared, the sale goes on credit. The Customer
 * Credit list then shows one open 2.50 invoice, and recording 2.50 against it leaves none and
 * marks the sale paid.
 */
package app.settlement

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.readyToSell
import zw.co.intuitone.pos.sellToFarai

/** Part of a sale on Farai Chikore's credit makes them a debtor, whose payment settles it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class CreditSaleTest : WithBackEnd() {
    @Test
    fun aCreditSaleIsADebtAndIsSettled() {
        val till = Till(backEnd).start()
        till.readyToSell()
        till.sellToFarai("MAZOE ORANGE CRUSH 2L") {
            type("Tendered", "1.00")
            click("Cash")
            await("The sale cannot be completed until the remaining balance is settled.")
            type("Tendered", "")
            click("Credit")
        }
        till.click("New sale")
        till.click("Menu")
        till.click("Customer Credit")
        till.await("1 open invoice(s) · $2.50")
        till.click("Farai Chikore")
        till.await("Outstanding", "$2.50")
        till.click("Record Payment")
        till.type("Amount", "2.50")
        till.click("Save")
        till.await("Settlement recorded.", "No open invoices.")
        assertEquals("paid", backEnd.standIn.sales.single().status)
    }
}
