/*
 * Puts one cash sale straight into the outbox of a running till. It then presses Sync now in
 * Settings and waits for the sale to reach the back end and for the Pending sync count to read 0.
 */
package app.settings2

import app.json.PaymentPlan
import app.json.PaymentType
import app.json.Tender
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sync.NoShift
import sync.SyncRequestFactory
import sync.mazoeCart
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.waitFor
import java.math.BigDecimal

/** Settings' Sync now sends the outbox to the back end. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class SettingsSyncNowTest : WithBackEnd() {
    /**
     * Reads the text that follows the Pending sync label; if the label is absent, indexOf gives -1
     * and the first text is returned.
     */
    private fun Till.pendingSync() = texts().let { it[it.indexOf("Pending sync") + 1] }

    @Test
    fun syncNowSendsTheOutbox() {
        val till = Till(backEnd).start()
        till.online()
        till.click("Menu")
        till.click("Settings")
        till.await("Pending sync")
        // A sale waits in the outbox.
        val uuid = runBlocking {
            // A 3.50 sale paid fully in cash, built by the till's own request factory so the row
            // is in the outbox's form.
            val row = (till.component.provider27.get() as SyncRequestFactory).buildSaleRequest(mazoeCart(1),
                PaymentPlan(BigDecimal("3.50"), listOf(Tender(PaymentType.CASH, "cash", BigDecimal("3.50")))), 1, false, null, BigDecimal.ZERO, null, null, NoShift, null, emptyMap())
            till.database.productDao().insertProduct(row)
            row.clientUuid
        }
        till.click("Sync now")
        waitFor("the sale at the back end", 15_000) { till.idle(); synchronized(backEnd.standIn) { backEnd.standIn.sales.any { it.clientUuid == uuid } } }
        waitFor("the outbox to empty") { till.idle(); till.pendingSync() == "0" }
    }
}
