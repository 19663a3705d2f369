/*
 * Rings up one sale, then ends the shift through the till UI with a TcpPrinterStandIn as printer.
 * It checks the Z-report figures both in the printed bytes and in the screen text. The printer
 * listener is closed after each test.
 */
package app.shift

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.idleUntil
import zw.co.intuitone.pos.readyToSell
import zw.co.intuitone.pos.sellToFarai
import zw.co.intuitone.pos.stubs.TcpPrinterStandIn

/** End Shift with the counted cash prints the back end's Z-report of the shift and shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class ZReportTest : WithBackEnd() {
    private val printer = TcpPrinterStandIn()

    @After
    fun stopPrinter() = printer.close()

    @Test
    fun endShiftPrintsTheZReport() {
        val till = Till(backEnd).start()
        till.readyToSell(printer)
        till.sellToFarai("COCA-COLA 500ML")
        till.click("New sale")
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Cash Management")
        till.click("End Shift")
        till.type("Closing Cash", "50.50")
        till.click("Close Shift")
        // Re-reads all bytes received so far, one character per byte, so each check sees the
        // latest output.
        fun printed() = String(printer.bytes(), Charsets.ISO_8859_1)
        till.idleUntil("the Z-report") { printed().contains("SHIFT END") }
        // Float 50.00 (Till.start) and the 1.00 cash sale expected, 50.50 counted.
        for (row in listOf("Cash sales +\\$1\\.00", "Expected cash +\\$51\\.00", "Counted cash +\\$50\\.50", "Variance +\\$-0\\.50")) {
            // Each row is a regex: " +" allows whatever run of spaces the printed layout pads
            // between label and value, and the dollar sign and dots are escaped to match
            // literally.
            assertTrue(printed(), Regex(row).containsMatchIn(printed()))
        }
        assertTrue(backEnd.standIn.registers.single().closedAt != null)
        val shown = listOf(listOf("Expected cash", "$51.00"), listOf("Counted cash", "$50.50"), listOf("Variance", "$-0.50"))
        // windowed(2) pairs each screen text with the next one, so each label must sit directly
        // before its value.
        till.idleUntil("the Z-report on screen") { till.texts().windowed(2).containsAll(shown) }
    }
}
