/*
 * Drives the till UI with no printer configured. End Shift with 50 typed as Closing Cash must
 * still close the register on the server. The screen must still show the exact message saying the
 * Z-report could not be printed, which till.await waits for.
 */
package app.shift

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.readyToSell

/** End Shift with no printer set up closes the shift and says that its Z-report did not print. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class UnprintedZReportTest : WithBackEnd() {
    @Test
    fun endShiftWithoutAPrinterWarnsThatTheZReportWasNotPrinted() {
        val till = Till(backEnd).start()
        till.readyToSell()
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Cash Management")
        till.click("End Shift")
        till.idle(1000)
        till.type("Closing Cash", "50")
        till.click("Close Shift")
        till.await("Shift closed. The Z-report is shown below but could not be printed — check the printer.")
        assertTrue(backEnd.standIn.registers.last().closedAt != null)
    }
}
