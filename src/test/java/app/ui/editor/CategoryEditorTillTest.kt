package app.ui.editor

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.idleUntil

/** From the POS home: a tapped category is edited, and products are assigned to another and taken out of it, also when unticked before a search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class CategoryEditorTillTest : WithBackEnd() {
    @Test
    fun aCategoryIsEditedAndItsProductsReassigned() {
        val till = Till(backEnd).start()
        till.online()
        val standIn = backEnd.standIn
        till.click("Menu")
        till.click("Products")
        till.click("Product categories")
        till.click("Groceries")
        till.await("Edit category", "Short code")
        till.type("Groceries", "Dry Goods")
        till.type("GRO", "dg-1")
        till.click("Put it inside parent")
        till.click("None")
        till.click("Beverages")
        till.click("Save")
        till.await("Dry Goods", "DG1", "under Beverages")

        till.click("Bakery")
        till.click("Assign products")
        till.await("Assign products", "White Bread Loaf")
        till.type("Search products", "Sugar")
        till.click("Sugar 2kg")
        till.click("White Bread Loaf")
        till.click("Assign")
        till.await("Product categories")

        // The assignment and the unassignment are rows of their own.
        till.idleUntil("the back end to take the rows", 30_000) { standIn.products.single { it.id == 104L }.categoryId == 2L && standIn.products.single { it.id == 103L }.categoryId == null }
        val groceries = standIn.categories.single { it.id == 3L }
        assertEquals(listOf("Dry Goods", "DG1", 1L), listOf(groceries.name, groceries.shortCode, groceries.parentId))

        // A product unticked before a search that no longer finds it is still taken out.
        till.click("Bakery")
        till.click("Assign products")
        till.await("Assign products", "Sugar 2kg")
        till.click("Sugar 2kg")
        till.idle(1000)
        till.type("Search products", "White")
        till.click("White Bread Loaf")
        till.click("Assign")
        till.await("Product categories")
        till.idleUntil("the back end to take the rows", 30_000) { standIn.products.single { it.id == 103L }.categoryId == 2L }
        till.idleUntil("Sugar 2kg to leave Bakery") { standIn.products.single { it.id == 104L }.categoryId == null }
    }
}
