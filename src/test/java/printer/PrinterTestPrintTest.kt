package printer

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.idleUntil
import zw.co.intuitone.pos.sellToFarai
import zw.co.intuitone.pos.stubs.TcpPrinterStandIn
import java.net.ServerSocket

/**
 * Printer setup connects to a network printer, says so, and its test print reaches the printer.
 * While a receipt for a printer that refuses waits for its next try, the next sale's receipt prints at once.
 */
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

            // A sale's receipt for a printer that refuses retries; the printer set up again, the next sale's prints at once.
            till.type("Host:port", "127.0.0.1:" + ServerSocket(0).use { it.localPort })
            till.click("Save")
            till.await("Saved TCP printer configuration.")
            till.click("Back")
            till.click("Back")
            till.online()
            till.sellToFarai("COCA-COLA 500ML")
            till.await("Printing… the receipt prints as soon as the printer is ready.", timeoutMillis = 30_000)
            till.click("New sale")
            for (step in listOf("Menu", "Settings", "Terminal", "Printer setup", "TCP")) till.click(step)
            till.type("Host:port", printer.address)
            till.click("Save")
            till.await("Saved TCP printer configuration.")
            till.click("Back")
            till.click("Back")
            till.sellToFarai("COCA-COLA 500ML")
            till.idleUntil("the second sale's receipt", timeoutMillis = 30_000) { String(printer.bytes(), Charsets.ISO_8859_1).contains("coca-cola", ignoreCase = true) }
        }
    }
}
