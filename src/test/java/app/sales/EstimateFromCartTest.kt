package app.sales

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/** The cart saved as an estimate (the cart's "Save as estimate"), listed under Estimates and loaded back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class EstimateFromCartTest : WithBackEnd() {
    @Test
    fun theCartIsSavedAsAnEstimateAndLoadedBack() {
        val till = Till(backEnd).start()
        till.online()
        till.click("COCA-COLA 500ML")
        till.click("Add")
        till.click("SUGAR 2KG")
        till.click("Add")
        till.click("View Items (2)  $3.80")
        till.click("More")
        till.click("Save as estimate")
        till.await("Open Estimates to turn it into a sale.")
        val estimate = backEnd.standIn.estimates.single()
        assertEquals(listOf("Coca-Cola 500ml", "Sugar 2kg"), estimate.lines.map { it.product.name })
        till.await("Estimate ${estimate.refNo} saved (3.80).", "Total")
        till.click("OK")
        till.click("Back")
        // Saving the estimate clears the cart: no items and 0.00.
        till.await("View Items (0)  $0.00")
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Estimates")
        till.await(estimate.refNo, "Walk-in · 3.80")
        till.click("Load")
        till.await("Coca-Cola 500ml", "Sugar 2kg", "Total", "$3.80")
    }
}
