package app.checkout2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.idleUntil
import zw.co.intuitone.pos.readyToSell
import zw.co.intuitone.pos.sellToFarai

/** Once the back end holds a sale, its receipt is emailed and Past Receipts shows it synced. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class SyncedReceiptTest : WithBackEnd() {
    @Test
    fun aSyncedSaleIsEmailedAndListedSynced() {
        val till = Till(backEnd).start()
        till.readyToSell()
        till.sellToFarai("COCA-COLA 500ML")
        // The status that says "Recorded on the server" also makes emailing available.
        till.idleUntil("email available") { till.texts().none { it.startsWith("Emailing becomes available") } }
        till.type("Customer email", "farai@example.com")
        till.click("Send")
        till.await("Receipt sent to farai@example.com.")
        assertEquals(listOf(backEnd.standIn.sales.single().id to "farai@example.com"), backEnd.standIn.emailed)

        till.click("New sale")
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Past Receipts")
        val shown = till.await("Receipt INV")
        assertEquals(shown.toString(), 1, shown.count { it.startsWith("Receipt ") })
        assertFalse(shown.toString(), "[Not yet synced]" in shown)
    }
}
