package app.coroutine

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.idleUntil
import zw.co.intuitone.pos.readyToSell
import zw.co.intuitone.pos.sellToFarai
import zw.co.intuitone.pos.stubs.ReceiptEngineWebView
import zw.co.intuitone.pos.stubs.TcpPrinterStandIn

/**
 * The sale detail's More menu reprints the receipt, with a reason, as copy 2.
 * The receipt engine's stand-in lays out the copy label.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi", shadows = [ReceiptEngineWebView::class])
class ReprintCopyTest : WithBackEnd() {
    private val printer = TcpPrinterStandIn()

    @After
    fun stopPrinter() = printer.close()

    @Test
    fun aReprintPrintsCopyTwo() {
        val till = Till(backEnd).start()
        till.readyToSell(printer)
        till.sellToFarai("COCA-COLA 500ML")
        till.click("New sale")
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Past Receipts")
        till.click(till.await("Receipt INV").first { it.startsWith("Receipt INV") })
        till.click("More")
        till.click("Reprint receipt")
        // The back end asks for a reason before it numbers the copy.
        till.await("Reason")
        till.type("Reason", "Customer lost it")
        till.click("Send")
        till.await("Sent to printer.", timeoutMillis = 30_000)
        till.idleUntil("copy 2") { String(printer.bytes(), Charsets.ISO_8859_1).contains("COPY 2\nReceipt ") }
    }
}
