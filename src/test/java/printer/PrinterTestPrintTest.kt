package printer

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.stubs.TcpPrinterStandIn

/** Issue 18.5: printer setup connects to a network printer, says so, and its test print reaches the printer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class PrinterTestPrintTest : WithBackEnd() {
    @Test
    fun printerSetupConnectsAndPrintsTheTestReceipt() {
        TcpPrinterStandIn().use { printer ->
            val till = Till(backEnd).start()
            for (step in listOf("Menu", "Settings", "Terminal", "Printer setup", "TCP")) till.click(step)
            till.type("Host:port", printer.address)
            till.click("Connect")
            till.await("Connected to printer.")
            till.click("Test print")
            till.await("Test receipt sent and printer saved")
            val printed = String(printer.bytes(), Charsets.ISO_8859_1)
            assertTrue(printed, "Printer test line" in printed && "TOTAL" in printed)
        }
    }
}
