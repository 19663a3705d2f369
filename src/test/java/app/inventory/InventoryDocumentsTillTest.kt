package app.inventory

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/** From the POS home: a purchase order and a transfer of goods are made from the Inventory menu and listed; each list shows only its kind. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class InventoryDocumentsTillTest : WithBackEnd() {
    private lateinit var till: Till

    private fun addLine(search: String, product: String, quantityField: String, quantity: String) {
        // The screens left (a saved form, a list) fade out over the clock, and their fields are found first until they go.
        till.idle(1000)
        till.type("Search product", search)
        till.click(product)
        till.type(quantityField, quantity)
        till.click("Add line")
    }

    @Test
    fun aPurchaseOrderAndATransferAreMadeAndListed() {
        till = Till(backEnd).start()
        till.online()
        val standIn = backEnd.standIn
        val stock = { name: String -> standIn.products.single { it.name == name }.stock }
        till.click("Menu")
        till.click("Inventory")
        till.click("Purchase orders (PO)")
        till.await("Purchase orders", "No documents yet.")
        till.click("Add")
        till.click("Supplier")
        till.click("Delta Beverages")
        addLine("Sugar", "Sugar 2kg", "Quantity to order", "10")
        addLine("Coca", "Coca-Cola 500ml", "Quantity to order", "24")
        till.click("SAVE (2)")
        till.await("Delta Beverages \u00b7")
        val order = standIn.documents.single()
        till.await(order.refNo, "$35.88")
        assertEquals(listOf("Sugar 2kg" to 10.0, "Coca-Cola 500ml" to 24.0), order.lines.map { it.first.name to it.second })
        // An order moves no stock until it is received.
        assertEquals(15.0, stock("Sugar 2kg"), 0.001)
        assertEquals(48.0, stock("Coca-Cola 500ml"), 0.001)

        till.click("Back")
        till.click("Transfer of goods (TOG)")
        till.click("Add")
        till.click("Target shop")
        till.click("Borrowdale Branch")
        addLine("Mazoe", "Mazoe Orange Crush 2L", "Quantity", "5")
        addLine("Bread", "White Bread Loaf", "Quantity", "6")
        till.click("SAVE (2)")
        till.await("Transfer of goods")
        till.click("Outgoing")
        val transfer = standIn.documents.last()
        till.await(transfer.refNo, "Main Shop \u2192 Borrowdale Branch")
        assertEquals(15.0, stock("Mazoe Orange Crush 2L"), 0.001)
        assertEquals(24.0, stock("White Bread Loaf"), 0.001)
        assertEquals(mapOf(1002L to 5.0, 1003L to 6.0), standIn.branchStock)

        // With a GRN made too, each list opened several times shows only its own kind once its loads are back.
        till.click("Back")
        till.click("Goods received note (GRN)")
        till.click("Add")
        till.click("Supplier")
        till.click("Bakers Inn")
        addLine("Bread", "White Bread Loaf", "Quantity", "12")
        till.click("SAVE (1)")
        till.await("Bakers Inn \u00b7")
        till.click("Back")
        val refs = standIn.documents.map { it.refNo }
        // GRNs answer late, so a GRN load started beside another list's load returns last.
        standIn.answerLate("inventory/grn", 300)
        repeat(2) {
            for ((list, own) in listOf("Goods received note (GRN)" to refs.last(), "Purchase orders (PO)" to order.refNo,
                    "Stock adjustments (SA)" to "No documents yet.", "Transfer of goods (TOG)" to "No documents yet.")) {
                till.click(list)
                till.await(own)
                repeat(6) { till.idle(100); Thread.sleep(70) }
                val shown = till.texts()
                assertTrue("$list: $shown", own in shown && refs.none { it != own && it in shown })
                till.click("Back")
            }
        }
    }
}
