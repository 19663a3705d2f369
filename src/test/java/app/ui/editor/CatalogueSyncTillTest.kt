package app.ui.editor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.idleUntil
import zw.co.intuitone.pos.waitFor

/** Issue 17 item 6, from the POS home: products and a category made on the till while offline reach the back end at Sync now; issue 24.3: online too. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class CatalogueSyncTillTest : WithBackEnd() {
    /** Add product with [name] and [price], filed under a category made from the form's "+ New category". */
    private fun addProductInNewCategory(till: Till, name: String, price: String, category: String) {
        till.click("Add product")
        till.type("Name", name)
        till.type("Selling price ($)", price)
        till.click("Category")
        till.click("+ New category")
        till.type("Category name", category)
        till.click("Create")
    }

    @Test
    fun newProductsAndTheirNewCategoryAreTakenAtSync() {
        val till = Till(backEnd).start()
        val standIn = backEnd.standIn
        till.click("Menu")
        till.click("Products")
        till.click("Add product")
        till.type("Name", "Dove Soap 100g")
        till.type("Selling price ($)", "1.25")
        till.click("Category")
        till.click("Groceries")
        till.type("Opening stock", "12")
        till.click("SAVE")
        // A saved product leads back to the home.
        till.await("[Menu]")
        till.click("Menu")
        till.click("Products")
        addProductInNewCategory(till, "Lacto Milk 500ml", "0.90", "Dairy")
        till.idleUntil("the new category chosen") { "Category name" !in till.texts() && "Dairy" in till.texts() }
        till.click("SAVE")
        till.await("[Menu]")
        till.online()
        // Rows tried while the till was offline wait out their backoff (5 s, doubling per attempt): Sync now until all are in.
        for (round in 1..6) {
            till.idle(30_000)
            till.click("More")
            till.click("Sync now")
            val end = System.currentTimeMillis() + 5_000
            while (standIn.products.size < 6 && System.currentTimeMillis() < end) { till.idle(100); Thread.sleep(10) }
            if (standIn.products.size == 6) break
        }
        waitFor("the back end to take the rows") { standIn.products.size == 6 }
        val dairy = standIn.categories.single { it.name == "Dairy" }
        assertEquals(listOf("Dove Soap 100g" to 3L, "Lacto Milk 500ml" to dairy.id),
            standIn.products.drop(4).map { it.name to it.categoryId }.sortedBy { it.first })
        assertEquals(12.0, standIn.products.single { it.name == "Dove Soap 100g" }.stock, 0.001)
        till.click("Menu")
        till.click("Products")
        till.await("Product categories")
        // The menu sheet, which also shows "Products", closes first.
        till.idle(1500)
        till.click("Products")
        till.await("Dove Soap 100g", "Lacto Milk 500ml")

        // Issue 24.3: online, the new category syncs at once and takes its server id; the form keeps it, and the product follows it to the back end.
        addProductInNewCategory(till, "Gouda Cheese 250g", "4.50", "Cheese")
        till.idleUntil("the new category at the back end") { standIn.categories.any { it.name == "Cheese" } }
        repeat(10) { till.idle(100); Thread.sleep(30) }
        assertTrue("the form lost its category: ${till.texts()}", "Cheese" in till.texts())
        till.click("SAVE")
        till.await("[Menu]")
        till.idleUntil("the product at the back end", 30_000) { standIn.products.any { it.name == "Gouda Cheese 250g" } }
        assertEquals(standIn.categories.single { it.name == "Cheese" }.id, standIn.products.single { it.name == "Gouda Cheese 250g" }.categoryId)
    }
}
