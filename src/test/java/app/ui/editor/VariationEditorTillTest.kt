package app.ui.editor

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/** From the POS home: a product's variation tree is changed and saved whole. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class VariationEditorTillTest : WithBackEnd() {
    @Test
    fun theChangedTreeReplacesTheOneTheBackEndHolds() {
        backEnd.standIn.variations[101] = listOf("Size" to listOf("330ml" to 0.8, "500ml" to 1.0))
        val till = Till(backEnd).start()
        till.online()
        till.click("Menu")
        till.click("Products")
        till.await("Product categories")
        // The menu sheet, which also shows "Products", closes first.
        till.idle(1500)
        till.click("Products")
        till.click("Coca-Cola 500ml")
        till.click("Variations")
        till.await("Size", "330ml", "500ml", "1.00")
        till.type("500ml", "750ml")
        till.type("1.00", "1.50")
        till.click("Add value")
        // The new value's fields are the empty ones: its name, then its price.
        till.type("", "1L")
        till.type("", "1.80")
        till.click("Save")
        till.await("Variations saved.")
        assertEquals(listOf("Size" to listOf("330ml" to 0.8, "750ml" to 1.5, "1L" to 1.8)), backEnd.standIn.variations[101])
    }
}
