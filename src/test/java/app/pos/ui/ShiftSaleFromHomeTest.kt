package app.pos.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/**
 * With no shift kept on the till the home offers Open Shift, and then a cash sale is charged on it.
 * The error of an empty opening cash goes once the shift is open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class ShiftSaleFromHomeTest : WithBackEnd() {
    @Test
    fun aShiftIsOpenedFromTheHomeAndACashSaleChargedOnIt() {
        val till = Till(backEnd).start(shift = false)
        till.online()
        till.click("Open Shift")
        till.click("Next")
        till.await("Enter the opening cash amount.")
        till.type("Opening cash", "20")
        till.click("Next")
        till.click("Open Shift")
        till.click("COCA-COLA 500ML")
        assertFalse(till.texts().toString(), "Enter the opening cash amount." in till.texts())
        till.click("Add")
        till.click("SUGAR 2KG")
        till.click("Add")
        till.click("View Items (2)  $3.80")
        till.click("Checkout")
        till.type("", "Farai")
        till.click("Farai Chikore")
        till.click("Cash")
        till.click("CHARGE")
        till.await("Receipt")
        val register = backEnd.standIn.registers.single()
        assertEquals(20.0, register.opening, 0.0)
        val deadline = System.currentTimeMillis() + 15_000
        while (backEnd.standIn.sales.isEmpty() && System.currentTimeMillis() < deadline) till.idle(200)
        val sale = backEnd.standIn.sales.single()
        assertEquals(listOf(register.id, 3.8), listOf(sale.registerId, sale.total))
    }
}
