package app.coroutine

import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.idleUntil
import zw.co.intuitone.pos.readyToSell
import zw.co.intuitone.pos.sellToFarai

/**
 * A sale made at this till, opened from Past Receipts, is refunded under its own id.
 * The refund's own row and detail then read as a refund, synced once the back end holds it.
 * Offline, the synced refund's own row carries the back end's RET number, and its
 * detail names the refunded sale's customer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class OwnRefundTest : WithBackEnd() {
    @Test
    fun theSaleDetailOpensItsOwnRefund() {
        val till = Till(backEnd).start()
        till.readyToSell()
        till.sellToFarai("MAZOE ORANGE CRUSH 2L")
        till.click("New sale")
        till.click("Menu")
        till.click("Manage Sales")
        till.click("Past Receipts")
        till.await("Receipt INV")
        // The sale's row (the last showing its total), then its Return.
        till.click("$3.50")
        till.click("Return")
        till.await("Mazoe Orange Crush 2L")
        till.click("+")
        till.type("Reason", "Damaged bottle")
        till.click("Refund")
        till.await("Refund recorded.")
        val line = backEnd.standIn.sales.single().lines.single()
        till.idleUntil("the refund at the back end") { line.returned > 0 }
        assertEquals(1.0, line.returned, 0.0)
        till.click("Done")
        till.click("Back")
        val row = till.await("Receipt RET").first { it.startsWith("Receipt RET") }
        till.idleUntil("the refund synced") { till.texts().let { "Refund" in it && "[Not yet synced]" !in it } }
        till.click(row)
        till.await("Refund transaction")
        // With the back end out of reach, the refund's detail from this till's own row reads so too (once the
        // online detail left has faded out), naming the refunded sale's customer.
        till.click("Back")
        (till.component.provider10.get() as OkHttpClient).connectionPool.evictAll()
        backEnd.standIn.stop()
        till.click(row)
        till.idle(1000)
        till.await("Refund transaction", "Customer: Farai Chikore")
        // Opened anew offline (the list left has faded out), Past Receipts lists this till's own rows.
        till.click("Back")
        till.click("Back")
        till.click("Past Receipts")
        till.idle(1000)
        till.await(row)
    }
}
