package app.shift

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.idleUntil
import zw.co.intuitone.pos.readyToSell

/** Cash Management's Count Cash takes the owner's counted amount and closes the shift with it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class CountCashTest : WithBackEnd() {
    @Test
    fun countCashTakesTheCountedAmountAndClosesTheShift() {
        val till = Till(backEnd).start()
        till.readyToSell()
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Cash Management")
        till.click("Count Cash")
        till.idle(1000)
        // The owner may view the shift report and still counts the drawer.
        till.type("Actual float in drawer", "48.25")
        till.click("Close Shift")
        till.click("Confirm")
        val register = backEnd.standIn.registers.last()
        till.idleUntil("the shift closed") { register.closedAt != null }
        assertEquals(48.25, register.counted!!, 0.001)
    }
}
