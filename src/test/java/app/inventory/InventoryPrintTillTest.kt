package app.inventory

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.waitFor
import zw.co.intuitone.pos.stubs.TcpPrinterStandIn

/** From the POS home: the TCP printer is set up, a goods received note made, opened and printed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class InventoryPrintTillTest : WithBackEnd() {
    private val printer = TcpPrinterStandIn()

    @After
    fun closePrinter() = printer.close()

    @Test
    fun aGoodsReceivedNoteIsPrintedFromItsDetail() {
        val till = Till(backEnd).start()
        till.online()
        till.click("Menu")
        till.click("Settings")
        till.click("Terminal")
        till.click("Printer setup")
        till.click("TCP")
        till.type("Host:port", printer.address)
        till.click("Save")
        till.await("Saved TCP printer configuration.")
        // This backs out of the settings screens with at most four presses, skipping any press
        // once "[Menu]" is among the texts.
        repeat(4) { if ("[Menu]" !in till.texts()) till.click("Back") }

        till.click("Menu")
        till.click("Inventory")
        till.click("Goods received note (GRN)")
        till.click("Add")
        till.click("Supplier")
        till.click("Bakers Inn")
        for ((search, product, quantity) in listOf(Triple("Bread", "White Bread Loaf", "12"), Triple("Sugar", "Sugar 2kg", "5"))) {
            till.type("Search product", search)
            till.click(product)
            till.type("Quantity", quantity)
            till.click("Add line")
        }
        till.click("SAVE (2)")
        till.await("Bakers Inn \u00b7")
        val grn = backEnd.standIn.documents.single()
        assertEquals(listOf(42.0, 20.0), listOf("White Bread Loaf", "Sugar 2kg").map { name -> backEnd.standIn.products.single { it.name == name }.stock })
        till.click(grn.refNo)
        till.await("Goods received note View (${grn.refNo})", "White Bread Loaf", "Sugar 2kg")
        till.click("Print")
        till.await("Sent to printer.")
        // The wait for "Total" holds the text check until the note has reached the printer.
        waitFor("the note on the printer") { String(printer.bytes(), Charsets.ISO_8859_1).contains("Total") }
        val printed = String(printer.bytes(), Charsets.ISO_8859_1)
        assertTrue(printed, listOf("GOODS RECEIVED NOTE", grn.refNo, "Bakers Inn", "White Bread Loaf", "Sugar 2kg").all { it in printed })
    }
}
