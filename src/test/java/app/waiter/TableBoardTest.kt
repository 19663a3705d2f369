package app.waiter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/** The waiter screen's table board, from the POS home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class TableBoardTest : WithBackEnd() {
    @Test
    fun theBoardListsTheTablesSeatsOneAndOpensItsOrder() {
        val till = Till(backEnd).start()
        val backend = backEnd.standIn
        backend.restaurantMode = true
        // Another waiter's table, its bill asked for.
        backend.tableOrder(backend.seatTable("Table 5", 4)).status = "BILL_REQUESTED"
        till.online()
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Restaurant / tables")
        till.await("All tables", "My tables", "Table 1", "Available", "Table 5", "Bill", "4 guests · 0.00")

        // A free table is opened with its guests, and two items go on its order.
        till.click("Table 2")
        till.type("Guests", "3")
        till.click("Open table")
        till.await("Order (0)")
        till.click("Coca-Cola 500ml")
        till.click("Add")
        till.await("Order (1)")
        till.click("White Bread Loaf")
        till.click("Add")
        till.await("Order (2)")
        val order = backend.tableOrders.values.single { it.label == "Table 2" }
        assertEquals(3, order.covers)
        assertEquals("Tendai Moyo", order.server?.name)
        assertEquals(listOf("Coca-Cola 500ml", "White Bread Loaf"), order.lines.map { it.name })

        // Back on the board the table is seated, with its guests, bill and server; only it is "mine".
        till.click("Back")
        till.await("Seated", "3 guests · ${"%.2f".format(order.total)}", "Tendai Moyo")
        till.click("My tables")
        till.await("Table 2")
        assertFalse(till.texts().toString(), "Table 5" in till.texts())

        // A seated table opens its order.
        till.click("Table 2")
        till.click("Order (2)")
        till.await("Coca-Cola 500ml  PENDING", "Total ${"%.2f".format(order.total)}")

        // The last payment settles the bill; the board shows the outcome and the table's new state.
        till.click("Pay")
        till.await("Balance due")
        till.click("Pay")
        till.await("Payment taken.", "Cleaning")
    }
}
