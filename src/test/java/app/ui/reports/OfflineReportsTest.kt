package app.ui.reports

import app.db.SaleEntity
import app.db.SaleLineEntity
import app.db.SalePaymentEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd
import java.time.LocalDate

/** Offline, every report kind (tabs and the ⋮ menu) shows this till's own figures, marked "(offline)"; online, the kind chosen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class OfflineReportsTest : WithBackEnd() {
    @Test
    fun eachReportKindShowsTheTillsOwnSalesOffline() {
        val till = Till(backEnd).start()
        // A sale this till rang today and has not synced: two Mazoe Orange Crush 2L, paid in cash.
        runBlocking {
            val sales = till.database.grnDao()
            val id = sales.insertOrder(SaleEntity(clientUuid = "local-1", receiptNo = "L-1", transactionDate = "${LocalDate.now()} 10:00:00", type = "sell",
                cashierId = 1, cashierName = "Tendai Moyo", totalAmount = "7.00", totalPaid = "7.00", changeAmount = "0", paymentStatus = "paid", businessId = 1))
            sales.insertOrderItems(listOf(SaleLineEntity(saleId = id, productId = 102, variationId = 1002, name = "Mazoe Orange Crush 2L", quantity = "2",
                unitPriceIncTax = "3.50", discountAmount = "0", discountType = "fixed", lineTotal = "7.00", taxRateId = null, taxAmount = "0.91")))
            sales.insertOrderPayments(listOf(SalePaymentEntity(saleId = id, method = "cash", amount = "7.00", tendered = "7.00", change = "0")))
        }
        till.click("Menu")
        till.click("Reports")
        till.click("Sales summary")
        till.await("Sales summary (offline)", "Net sales (incl. tax)", "7.00", "Tax collected", "0.91")
        till.click("BY_PRODUCT")
        till.await("Sales by product (offline)", "Mazoe Orange Crush 2L")
        till.click("BY_CATEGORY")
        till.await("Sales by category (offline)", "Beverages")
        for ((kind, shown) in listOf("DAILY_SALES" to "Daily sales (offline)", "BY_CASHIER" to "Sales by cashier (offline)", "INCOME_PAYMENTS" to "Income summary (offline)")) {
            till.click("More reports")
            till.click(kind)
            till.await(shown)
        }
        till.await("Payment \u00b7 cash", "Collected")

        // Online, each kind opened from the reports menu several times shows that kind once its loads are back, not the summary.
        till.online()
        // The summary answers late, so the default kind's load returns after the chosen one's.
        backEnd.standIn.answerLate("reports/sales-summary", 300)
        till.click("Back")
        repeat(2) {
            for (kind in listOf("Sales by product", "Sales by category")) {
                till.click(kind)
                till.await("Net sales (incl. tax)")
                repeat(6) { till.idle(100); Thread.sleep(70) }
                val shown = till.texts()
                assertTrue("$kind: $shown", kind in shown && shown.none { it.startsWith("Sales summary") || "offline" in it })
                till.click("Back")
            }
        }
    }
}
