/*
 * Drives the till's UI to put a cola and a sugar in the cart, changes the cola line's price from
 * 1.00 to 0.90 with a reason, and then checks both the shown total and the stored line.
 */
package app.pos.ui

import app.sync.HeldSaleRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import java.math.BigDecimal

/** Another price typed in the cart's line editor overrides the line's price (Cart.changeLinePrice). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class PriceOverrideTest : WithBackEnd() {
    @Test
    fun aPriceTypedInTheLineEditorOverridesTheListPrice() {
        val till = Till(backEnd).start()
        till.click("COCA-COLA 500ML")
        till.click("Add")
        till.click("SUGAR 2KG")
        till.click("Add")
        till.click("View Items (2)  $3.80")
        till.click("Coca-Cola 500ml")
        till.type("1.00", "0.90")
        till.type("", "dented can")
        till.click("Update")
        // 3.80 less the 0.10 cut on the single cola gives the awaited total of $3.70.
        till.await("Total", "$3.70")
        // The line is read from the repository that provider35 builds, found by its name.
        val line = (till.component.provider35.get() as HeldSaleRepository).cartFlow.value.items.first { it.name == "Coca-Cola 500ml" }
        // The new price is compared at its own scale, 0.9. The original is set to scale 2 so it
        // equals 1.00 whatever scale it was stored with; setScale(2) throws if that would need
        // rounding.
        assertEquals(listOf<Any?>(BigDecimal("0.9"), BigDecimal("1.00"), "dented can"),
            listOf(line.unitPriceIncTax, line.originalUnitPrice?.setScale(2), line.priceOverrideReason))
    }
}
