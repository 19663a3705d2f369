package app.settlement

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.viewModelScope
import app.ui2.CustomerCreditScreens
import kotlinx.coroutines.cancel
import org.junit.Rule
import org.robolectric.Robolectric
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.screenTexts
import androidx.test.core.app.ApplicationProvider
import app.db.PaymentMethodCacheEntity
import app.forms.EmptyValue
import app.forms.OfflineState
import app.json.PaymentPlan
import app.shared.Failure
import app.shared.Success
import app.sync.OfflineSaleQueue
import cart.Cart
import cart.CartItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sync.NoShift
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.data.remote.dto.LoginRequest
import java.math.BigDecimal

/** Job 27: customer credit is settled against the oldest invoices first; offline the settlement is queued. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreditSettlementTest {
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    private lateinit var app: AppParts
    private lateinit var sync: SyncServices
    private lateinit var settlements: OfflineSaleQueue
    private lateinit var terminal: String

    @Before
    fun setUp() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = AppParts(context)
        sync = SyncServices(app)
        app.session.saveTokens(app.api.login(LoginRequest("rudo@chikore.example", "Rudo#2024")).body()!!.token!!)
        app.session.setBusinessId(1)
        app.session.setUserId(2)
        // The terminal uuid is read back from the back end so the queued rows can be looked up for
        // this terminal.
        terminal = app.api.getDeviceOptions().body()!!.terminals.first().terminalUuid
        app.session.setTerminalUuid(terminal)
        // Built as SwitchingProvider's case 41 builds it.
        settlements = OfflineSaleQueue(app.api, app.session, app.database.productDao(), sync.requests, context)
        // Two sales on account for Farai Chikore (customer 201): 3.50, then 7.00.
        for (quantity in 1..2) {
            val cart = Cart(currency = "USD", customerId = 201, items = listOf(CartItem(productId = 102, variationId = 1002, name = "Mazoe Orange Crush 2L",
                unitPriceIncTax = BigDecimal("3.50"), quantity = BigDecimal(quantity), taxRatePercent = BigDecimal(15), enableStock = true)))
            // The plan's amount is the line total and it has no tenders, so nothing is paid and
            // the whole sale is owed.
            app.database.productDao().insertProduct(sync.requests.buildSaleRequest(cart, PaymentPlan(cart.items.single().unitPriceIncTax * BigDecimal(quantity), emptyList()),
                1, false, null, BigDecimal.ZERO, null, null, NoShift, null, emptyMap()))
            sync.outbox.collectCounts(1)
            // Keeps the two sales a few milliseconds apart, so the 3.50 one is the older.
            Thread.sleep(5)
        }
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    @Test
    fun settlementPaysTheOldestInvoiceFirst() = runBlocking {
        // 5.00 clears the older 3.50 invoice and puts the remaining 1.50 on the 7.00 one.
        assertEquals(Success("Settlement recorded."), settlements.settle("s-1", 201, BigDecimal("5.00"), "cash", "Paid at the counter"))
        val customer = app.api.getCreditCustomer(201).body()!!
        // Outstanding falls from 10.50 to 5.50, and available credit rises to 500 − 5.50 = 494.50.
        assertEquals(5.5, customer.customer!!.outstanding, 0.001)
        assertEquals(494.5, customer.customer!!.availableCredit, 0.001)
        // The older invoice is cleared, the newer one carries the rest.
        val open = app.api.getCreditDebtors().body()!!.receipts
        // Only the newer invoice is still open: 7.00 − 1.50 = 5.50.
        assertEquals(listOf(5.5), open.map { it.balance })
        assertEquals(1.5, open.single().paid, 0.001)
    }

    @Test
    fun offlineSettlementIsQueuedAndRefusalsComeBack() = runBlocking {
        // 50 is above the 10.50 owed, so the back end refuses it and the failure carries its error
        // code.
        val tooMuch = settlements.settle("s-2", 201, BigDecimal("50"), "cash", null)
        assertEquals("amount_exceeds_balance", (tooMuch as Failure).error.code)

        backend.stop()
        // The note is blank, and the queued payload is expected to carry no note key.
        val queued = settlements.settle("s-3", 201, BigDecimal("2"), "cash", " ")
        assertEquals(Success("Payment saved on this till; it will be sent when the network is back."), queued)
        // Reads the due rows for business 1, this terminal and this device, with the largest Long
        // as the cut-off and at most 10 rows.
        val row = app.database.productDao().getDue(1, terminal, app.session.getOrCreateDeviceUuid(), Long.MAX_VALUE, 10).single()
        assertEquals("credit_settlement", row.type)
        assertEquals("s-3", row.clientUuid)
        assertTrue(row.dataJson, row.dataJson.contains("\"contact_id\":201") && !row.dataJson.contains("note") && row.dataJson.contains("\"operator_id\":2"))
    }

    @Test
    fun debtorsAndDebtorDetailShowTheOpenInvoicesAndTheTillsMethods() = runBlocking {
        // Three cached methods; the expected settlement methods are cash and ecocash, the two
        // whose first flag is true.
        sync.catalogue.paymentDao.upsertAll(listOf(
            PaymentMethodCacheEntity("cash", "Cash", true, false, false, true, 0, false),
            PaymentMethodCacheEntity("cheque", "Cheque", false, false, false, false, 1, false),
            PaymentMethodCacheEntity("ecocash", "EcoCash", true, false, false, false, 2, true)))
        // Built as SwitchingProvider's case 7 builds it.
        val viewModel = CreditViewModel(app.api, sync.catalogue, settlements)
        // Waits until the phase reaches EmptyValue; both invoices are then listed, 3.50 before
        // 7.00.
        waitFor("the debtors") { viewModel.uiStateFlow.value.phase == EmptyValue }
        assertEquals(listOf(3.5, 7.0), viewModel.uiStateFlow.value.invoices.map { it.balance })
        waitFor("the methods") { viewModel.uiStateFlow.value.settlementMethods == listOf("cash", "ecocash") }

        // The debtor's detail, built as SwitchingProvider's case 8 builds it.
        val detail = SettlementViewModel(app.api, sync.catalogue, settlements)
        detail.requestPayout(201)
        waitFor("the debtor") { detail.uiState.value.phase == EmptyValue }
        val customer = detail.uiState.value.customer!!
        // 10.50 owed against a 500 limit leaves 489.50 available.
        assertEquals(listOf(10.5, 489.5), listOf(customer.outstanding, customer.availableCredit))
        assertEquals(listOf(3.5, 7.0), detail.uiState.value.receipts.map { it.balance })
        waitFor("the detail methods") { detail.uiState.value.settlementMethods == listOf("cash", "ecocash") }

        // After the back end stops, a refresh moves the list to OfflineState but keeps the two
        // invoices already shown.
        backend.stop()
        viewModel.refresh()
        waitFor("the offline phase") { viewModel.uiStateFlow.value.phase == OfflineState }
        assertEquals(2, viewModel.uiStateFlow.value.invoices.size)
    }

    /**
     * Polls the condition for up to 10 s, idling the main looper and sleeping 10 ms between tries;
     * past the deadline, check throws with what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theCreditRoutesListTheDebtorsAndTheDebtorTakesAPayment() {
        // Built as SwitchingProvider's cases 7 and 8 build them.
        val list = CreditViewModel(app.api, sync.catalogue, settlements)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var picked: Pair<Long, String>? = null
        activity.setContent { CustomerCreditScreens.CustomerCreditScreen(onBack = {}, onSelect = { picked = it }, viewModel = list) }
        waitFor("the debtors") { screenTexts(activity.window.decorView).contains("Farai Chikore") }
        // Two invoices totalling 3.50 + 7.00 = 10.50.
        assertTrue(screenTexts(activity.window.decorView).toString(), screenTexts(activity.window.decorView).containsAll(listOf("Customer Credit", "2 open invoice(s) · \$10.50")))
        accessblock.click(activity.window.decorView, "Farai Chikore")
        assertEquals(201L to "Farai Chikore", picked)
        // Cancels the list's coroutines before the debtor screen is built on a second activity.
        list.viewModelScope.cancel()

        val detail = SettlementViewModel(app.api, sync.catalogue, settlements)
        val debtorActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        debtorActivity.setContent { CustomerCreditScreens.DebtorScreen(settlementId = 201, onBack = {}, viewModel = detail) }
        waitFor("the debtor") { screenTexts(debtorActivity.window.decorView).contains("Outstanding") }
        // Limit 500.00, outstanding 10.50 and available 489.50 for customer 201.
        assertTrue(screenTexts(debtorActivity.window.decorView).containsAll(listOf("Farai Chikore", "\$500.00", "\$10.50", "\$489.50", "Record Payment")))
        detail.recordPartialPayment("cash", "5.00", null)
        // A 5.00 payment brings the outstanding down to 5.50, as in the settle test.
        waitFor("the new balance") { screenTexts(debtorActivity.window.decorView).contains("\$5.50") }
        assertEquals("Settlement recorded.", detail.uiState.value.message)
        // A non-numeric amount is refused with a message at once, checked without waiting.
        detail.recordPartialPayment("cash", "abc", null)
        assertEquals("Enter an amount above zero.", detail.uiState.value.message)
        detail.viewModelScope.cancel()
    }
}
