package app.ui.editor

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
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

/** From the POS home: products and a category made on the till while offline reach the back end at Sync now; online too; the Edit form's new category, online and offline. */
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

    /** Sync now from the home, letting the till's clock pass the backoff of rows tried offline (5 s, doubling per attempt), until [done]. */
    private fun syncNowUntil(till: Till, done: () -> Boolean) {
        for (round in 1..6) {
            till.idle(30_000)
            till.click("More")
            till.click("Sync now")
            val end = System.currentTimeMillis() + 5_000
            while (!done() && System.currentTimeMillis() < end) { till.idle(100); Thread.sleep(10) }
            if (done()) break
        }
        waitFor("the back end to take the rows") { done() }
    }

    /** The Products list, from the home. */
    private fun openProductList(till: Till) {
        till.click("Menu")
        till.click("Products")
        till.await("Product categories")
        // The menu sheet, which also shows "Products", closes first.
        till.idle(1500)
        till.click("Products")
    }

    /** Edit [product] from the Products list, the line taken down once the form is open when [offline], and make [category] from "+ New category". */
    private fun editProductInNewCategory(till: Till, product: String, category: String, offline: Boolean = false) {
        till.click(product)
        till.click("Edit")
        till.idle(1000)
        if (offline) { (till.component.provider10.get() as OkHttpClient).connectionPool.evictAll(); backEnd.standIn.stop() }
        till.click("Category")
        till.click("+ New category")
        till.type("Category name", category)
        till.click("Create")
        till.idleUntil("the new category chosen") { "Category name" !in till.texts() && category in till.texts() }
    }

    /** The category of the device's own row of product [id]. */
    private fun deviceCategoryOf(till: Till, id: Long) = runBlocking { till.database.configDao().findById(id)!!.categoryId }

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
        syncNowUntil(till) { standIn.products.size == 6 }
        val dairy = standIn.categories.single { it.name == "Dairy" }
        assertEquals(listOf("Dove Soap 100g" to 3L, "Lacto Milk 500ml" to dairy.id),
            standIn.products.drop(4).map { it.name to it.categoryId }.sortedBy { it.first })
        assertEquals(12.0, standIn.products.single { it.name == "Dove Soap 100g" }.stock, 0.001)
        openProductList(till)
        till.await("Dove Soap 100g", "Lacto Milk 500ml")

        // Online, the new category syncs at once and takes its server id; the form keeps it, and the product follows it to the back end.
        addProductInNewCategory(till, "Gouda Cheese 250g", "4.50", "Cheese")
        till.idleUntil("the new category at the back end") { standIn.categories.any { it.name == "Cheese" } }
        repeat(10) { till.idle(100); Thread.sleep(30) }
        assertTrue("the form lost its category: ${till.texts()}", "Cheese" in till.texts())
        till.click("SAVE")
        till.await("[Menu]")
        till.idleUntil("the product at the back end", 30_000) { standIn.products.any { it.name == "Gouda Cheese 250g" } }
        assertEquals(standIn.categories.single { it.name == "Cheese" }.id, standIn.products.single { it.name == "Gouda Cheese 250g" }.categoryId)

        // The Edit form keeps its new category once it syncs, and SAVE files the product under its server id.
        openProductList(till)
        editProductInNewCategory(till, "Sugar 2kg", "Baking")
        till.idleUntil("the new category at the back end") { standIn.categories.any { it.name == "Baking" } }
        repeat(10) { till.idle(100); Thread.sleep(30) }
        assertTrue("the form lost its category: ${till.texts()}", "Baking" in till.texts())
        till.click("SAVE")
        val baking = standIn.categories.single { it.name == "Baking" }.id
        till.idleUntil("the edit at the back end", 30_000) { standIn.products.single { it.id == 104L }.categoryId == baking }
        // The device's row is written just after the edit is queued, which the sync may send first.
        till.idleUntil("the device's row under Baking") { deviceCategoryOf(till, 104) == baking }
        till.idleUntil("the edit saved") { "Edit product" !in till.texts() }
        // Offline, then Sync now.
        editProductInNewCategory(till, "Mazoe Orange Crush 2L", "Cordials", offline = true)
        till.click("SAVE")
        till.idleUntil("the edit saved") { "Edit product" !in till.texts() }
        till.click("Back")
        till.await("[Menu]")
        till.online()
        syncNowUntil(till) { standIn.categories.any { it.name == "Cordials" && it.id == standIn.products.single { p -> p.id == 102L }.categoryId } }
        till.idleUntil("the device's row under Cordials") { deviceCategoryOf(till, 102) == standIn.categories.single { it.name == "Cordials" }.id }
    }
}
