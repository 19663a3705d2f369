/*
 * Drives the POS home through its Menu sheet, every submenu and the More menus of the home and the
 * cart, checking that each route shows a text of its own screen. One till runs all routes in turn,
 * so each route starts from the home that the previous call to reach walked back to. reach opens
 * Menu, clicks each step of the path and awaits the route's texts, then backs out until the home's
 * "[Menu]" description is shown again.
 */
package ui

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/** Every screen the POS home leads to, by clicking visible texts: the Menu sheet, its submenus, and the More menus. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class MenuSheetTest : WithBackEnd() {
    /** From the home: Menu, then each of [path], until [shown] (texts of the route's own screen); then Back to the home. */
    private fun Till.reach(path: List<String>, shown: String) {
        click("Menu")
        for (step in path) click(step)
        // A "|" joins several texts, so "Cash Management|[Refresh]" passes both the heading and
        // the bracketed content description to await.
        await(*shown.split("|").toTypedArray())
        // Allows at most five backward hops (0..4) before failing.
        for (hop in 0..4) {
            idle(300)
            // screenTexts brackets content descriptions, so "[Menu]" is the Menu button's
            // description, and its presence ends the walk back.
            if ("[Menu]" in texts()) return
            val shownNow = texts()
            // Exit or Close is clicked when shown, otherwise Back; timeoutMillis = 0 fails at
            // once, and the failure is rethrown with the path in its message.
            runCatching { click(listOf("Exit", "Close").firstOrNull { it in shownNow } ?: "Back", timeoutMillis = 0) }.onFailure { throw AssertionError("$path: ${it.message}") }
        }
        throw AssertionError("$path: no way back to the home")
    }

    @Test
    fun menuSheetAndMoreMenuOpenEveryRoute() {
        val till = Till(backEnd).start()
        val sales = "Manage Sales"
        val settings = "Settings"
        for ((path, shown) in listOf(
            listOf(sales, "Past Receipts") to "No sales on these days.",
            listOf(sales, "Open bills (merge / split)") to "No held bills.",
            listOf(sales, "Estimates") to "No open estimates.",
            listOf(sales, "Customer orders") to "No open customer orders.",
            listOf(sales, "Time clock") to "CLOCK IN",
            listOf(sales, "Restaurant / tables") to "Favourites",
            listOf(sales, "Cash Management") to "Cash Management|[Refresh]",
            listOf("Products") to "Product categories",
            listOf("Inventory") to "Goods received note (GRN)",
            listOf("Stock movement") to "Stock movement|[Refresh]",
            listOf("Reports") to "Back office",
            listOf("Loyalty") to "Select a customer to view loyalty points.",
            listOf("Customer Credit") to "No customers carry credit.",
            listOf("Customer display") to "Exit",
            listOf("Diagnostics") to "Recent sync activity",
            listOf(settings, "Printers") to "No printers connected yet.",
            listOf(settings, "Drawer reasons") to "ADD REASON",
            listOf(settings, "Software customisation") to "Software customization",
            listOf(settings, "Software customisation", "Home screen layout") to "Simple Grid",
            listOf(settings, "Terminal") to "Terminal type",
            listOf(settings, "Terminal", "Printer setup") to "BLUETOOTH",
        )) {
            // Each route begins from the home that the previous route returned to.
            till.reach(path, shown)
        }
        // The home's More menu.
        till.click("COCA-COLA 500ML")
        till.click("Add")
        // Adding one product raises the cart count to one, and Clear cart below returns it to
        // zero.
        till.await("View Items (1)")
        till.click("More")
        till.click("Clear cart")
        till.await("View Items (0)")
        // These two items are only clicked, and nothing is awaited after them.
        for (item in listOf("Sync now", "Open drawer")) { till.click("More"); till.click(item) }
        till.click("Add customer")
        till.click("Farai Chikore")
        till.click("More")
        till.click("Remove customer")
        till.await("Add customer")
        // After removal, no shown text may still name the customer; the message lists every text.
        assertFalse(till.texts().toString(), till.texts().any { it.contains("Farai") })
        till.click("More")
        till.click("Reports")
        till.await("Back office")
        till.click("Back")
        // Back from Reports must land on the home again.
        till.await("[Menu]")
        // The cart's More menu.
        till.click("COCA-COLA 500ML")
        till.click("Add")
        // The cart button's text carries the total, here one item at $1.00.
        till.click("View Items (1)  $1.00")
        till.click("More")
        till.click("Discount")
        till.await("Total discount", "Apply")
        // Cancel closes the discount dialog before More is opened again.
        till.click("Cancel")
        till.click("More")
        till.click("Payments")
        till.await("Update payment")

    }
}
