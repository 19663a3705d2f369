package app.ui.reports

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.ui3.ReportScreen
import app.db.SaleEntity
import app.forms.EmptyValue
import app.json.PaymentPlan
import app.json.PaymentType
import app.json.Tender
import app.sync.OfflineReportBuilder
import app.sync.ReportRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import printer.BluetoothPrinter
import printer.ConfigStore
import printer.PrinterConnection
import sync.SyncServices
import sync.mazoeCart
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.waitFor
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.screenTexts
import zw.co.intuitone.pos.signInAtTill
import java.math.BigDecimal
import java.time.LocalDate
import java.util.TimeZone

/** Job 38: reports total the back end's sales for the chosen range and kind; offline they are computed from this till's own sales. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportsTest {
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    private lateinit var app: AppParts
    private lateinit var viewModel: ReportsViewModel
    /**
     * Captured when the test instance is created, before setUp changes the default, so tearDown
     * can put the zone back for later tests.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() = runBlocking {
        // The till keeps the shop's time, as the back end dates its sales.
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Harare"))
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = AppParts(context)
        val sync = SyncServices(app)
        // With location null and user 2, the cashier list the view model later offers holds just
        // this user, with id "2".
        app.session.signInAtTill(app.api, "rudo@chikore.example", "Rudo#2024", location = null, userId = 2)
        // One sale of two Mazoe Orange Crush 2L (7.00) reaches the back end.
        sync.queueSale(mazoeCart(2), PaymentPlan(BigDecimal("7.00"), listOf(Tender(PaymentType.CASH, "cash", BigDecimal("7.00")))))
        // Pushing the queued sale lets the back end's reports include it: 7.00 in one transaction.
        sync.outbox.collectCounts(1)
        // Built as SwitchingProvider's cases 50, 49 and 27 build them.
        val db = app.database
        // The repository is given both the API and an OfflineReportBuilder over local tables. The
        // offline builder is what the last phase falls back to.
        val reports = ReportRepository(app.api, OfflineReportBuilder(db.grnDao(), db.configDao(), db.reportDao(), app.session), db.grnDao(), app.session)
        val configStore = ConfigStore(context)
        // The printer connection and the view model share one ConfigStore. With nothing configured
        // in it, print() answers "No printer configured."
        viewModel = ReportsViewModel(reports, PrinterConnection(context, BluetoothPrinter(context, configStore), configStore), configStore)
    }

    @After
    fun tearDown() {
        app.database.close()
        TimeZone.setDefault(zone)
    }

    @Test
    fun reportsTotalTheBackEndsSalesAndFallBackToTheTillsOwnSales() = runBlocking {
        // The view model starts loading the summary on its own, and EmptyValue is the phase the
        // test treats as finished.
        waitFor("the first report") { viewModel.state.value.phase == EmptyValue }
        val summary = viewModel.state.value.result!!
        assertEquals("Sales summary", summary.title)
        val kpis = summary.kpis.associate { it.label to it.value }
        assertEquals(listOf("7.00", "1"), listOf(kpis["Net sales (incl. tax)"], kpis["Transactions"]))
        waitFor("the cashiers") { viewModel.state.value.staffOptions == listOf(StaffOption("2", "Rudo Banda")) }
        // The reports route shows the figures.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ReportScreen(onBack = {}, viewModel = viewModel) }
        // Idling the main looper lets the composition draw before its texts are collected.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screenTexts(activity.window.decorView).containsAll(listOf("Sales summary", "Net sales (incl. tax)", "7.00", "Transactions")))

        // With no printer set up, printing says so.
        viewModel.print()
        waitFor("the print answer") { viewModel.state.value.printStatus == "No printer configured." }

        viewModel.setKind(ReportKind.BY_PRODUCT)
        waitFor("the product report") { viewModel.state.value.phase == EmptyValue }
        val table = viewModel.state.value.result!!.table!!
        assertEquals(listOf("Product", "Qty", "Net sales", "Profit", "Txns"), table.columns)
        // Columns 0 and 2 are the product name and net sales, and the single row is the pushed
        // sale.
        assertEquals(listOf("Mazoe Orange Crush 2L", "7.00"), table.rows.single().let { listOf(it[0], it[2]) })

        // The income summary lists the payments by method and the tax by rate.
        viewModel.setKind(ReportKind.INCOME_PAYMENTS)
        waitFor("the income summary") { viewModel.state.value.phase == EmptyValue }
        val income = viewModel.state.value.result!!
        // Tax of 0.91 on a 7.00 tax-inclusive total fits 15% VAT: 7.00 × 15 / 115 ≈ 0.913, which
        // rounds to 0.91.
        assertEquals(listOf("7.00", "7.00", "0.91"), income.kpis.take(3).map { it.value })
        assertEquals(listOf(listOf("Payment \u00b7 cash", "7.00"), listOf("Tax \u00b7 VAT 15%", "0.91")), income.table!!.rows)

        // Offline, the daily report is built from this till's own sales.
        app.database.grnDao().insertOrder(SaleEntity(clientUuid = "local-1", receiptNo = "L-1", transactionDate = "${LocalDate.now()} 10:00:00", type = "sell",
            cashierId = 2, cashierName = "Rudo Banda", totalAmount = "4.20", totalPaid = "4.20", changeAmount = "0", paymentStatus = "paid", businessId = 1))
        backend.stop()
        viewModel.setKind(ReportKind.DAILY_SALES)
        waitFor("the offline report") { viewModel.state.value.phase == EmptyValue }
        val offline = viewModel.state.value.result!!
        assertEquals("Daily sales (offline)", offline.title)
        // The row holds today's date from the shop's zone set in setUp, one transaction, and 4.20.
        assertEquals(listOf(listOf(LocalDate.now().toString(), "1", "4.20")), offline.table!!.rows)
    }
}
