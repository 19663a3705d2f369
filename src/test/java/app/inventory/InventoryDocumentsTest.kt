package app.inventory

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.forms.EmptyTransferKind
import app.model.DocumentType
import app.network.NetworkStatusMonitor
import app.sync.DocumentRepository
import app.ui2.InventoryCreateScreen
import app.ui2.StockMovementScreen
import app.ui2.StockScreens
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import printer.BluetoothPrinter
import printer.ConfigStore
import printer.ConnectionType
import printer.PrinterConfig
import printer.PrinterConnection
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.waitFor
import zw.co.intuitone.pos.awaitTexts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.signInAtTill
import zw.co.intuitone.pos.stubs.TcpPrinterStandIn

/** Jobs 30 to 33: a stock adjustment is made, listed, shown in the stock movements, opened and printed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InventoryDocumentsTest {
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    /**
     * This is the printer the print step sends to; it is closed in tearDown after every test.
     */
    private val printerStandIn = TcpPrinterStandIn()
    private lateinit var app: AppParts
    private lateinit var sync: SyncServices
    private lateinit var documents: DocumentRepository
    private lateinit var context: Application

    @Before
    fun setUp() = runBlocking {
        context = ApplicationProvider.getApplicationContext()
        app = AppParts(context)
        sync = SyncServices(app)
        app.session.signInAtTill(app.api, "owner@chikore.example", "Harare#2024")
        // This fills the catalogue that the editors search and the list and movement view models
        // are built over.
        sync.catalogue.refreshCatalogue()
        // As SwitchingProvider case 42 builds it.
        documents = DocumentRepository(app.api, app.session, app.database.receiptDao())
    }

    @After
    fun tearDown() {
        // Both closes run after each test, pass or fail.
        app.database.close()
        printerStandIn.close()
    }

    @Test
    fun aDamageAdjustmentIsSavedListedOpenedAndPrinted() {
        // These lines give the active network the INTERNET and VALIDATED capabilities; the wait
        // further down needs the editor to report online before it saves.
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm!!.activeNetwork, online)
        // The create permission for stock adjustments is the only one granted.
        app.session.setPermissions(setOf("stock_adjustment.create"))
        val editor = CheckoutViewModel(documents, sync.catalogue, app.database.configDao(), app.api, app.session, NetworkStatusMonitor(context))
        editor.setTransferKind(DocumentType.STOCK_ADJUSTMENT)
        // The lists load first; the load writes back the state it started from.
        waitFor { editor.state.value.categories.isNotEmpty() }
        editor.setAdjustmentType("Reduce")
        editor.setReason("Damage")
        editor.search("Mazoe")
        // The wait also needs online to be true, because the offline test shows that a save
        // without a connection is refused.
        waitFor { editor.state.value.productResults.isNotEmpty() && editor.state.value.online }
        editor.onProductChosen(editor.state.value.productResults.single())
        editor.onQty("2")
        editor.addLine()
        // The save's outcome arrives later, so the wait ends on either a reference or an error,
        // and the !! fails the test if it was an error.
        editor.save()
        waitFor { editor.state.value.successRef != null || editor.state.value.error != null }
        val ref = editor.state.value.successRef!!
        assertEquals(18.0, backend.products.single { it.variationId == 1002L }.stock, 0.001)

        val list = StockMovementViewModel(documents, sync.catalogue, app.api, app.session, NetworkStatusMonitor(context))
        // The first tab (GRN) loads as the view model starts; the switch waits for it.
        waitFor { list.uiFlow.value.phase != EmptyTransferKind }
        list.selectKind(DocumentType.STOCK_ADJUSTMENT)
        // Waiting on both the tab and the documents keeps the earlier GRN tab's list from being
        // read as the adjustment list.
        waitFor { list.uiFlow.value.tab == DocumentType.STOCK_ADJUSTMENT && list.uiFlow.value.docs.isNotEmpty() }
        val summary = list.uiFlow.value.docs.single()
        assertEquals(ref, summary.reference)
        // A single ComponentActivity hosts each screen in turn; each setContent replaces the one
        // before.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var opened: Long? = null
        activity.setContent { StockScreens.DocumentListScreen({}, { _, id -> opened = id }, {}, null, viewModel = list) }
        // The list screen renders from the same view model, so it must show the kind's title, the
        // saved reference and the $2.00 amount.
        awaitTexts(activity, "Stock adjustments", ref, "$2.00")

        val movements = StockMovementLoadViewModel(documents, sync.catalogue)
        waitFor { movements.uiFlow.value.rows.isNotEmpty() }
        // Each movement row pairs a reference with its type; only the one Reduce adjustment is
        // expected.
        assertEquals(listOf(ref to "Reduce"), movements.uiFlow.value.rows.map { it.ref to it.type })
        activity.setContent { StockMovementScreen({}, movements) }
        awaitTexts(activity, "Stock movement", "$ref \u00b7 Reduce")

        val configStore = ConfigStore(context)
        configStore.saveConfig(PrinterConfig(ConnectionType.TCP, printerStandIn.address, "Network Printer"))
        val detail = PaymentViewModel(documents, PrinterConnection(context, BluetoothPrinter(context, configStore), configStore), sync.catalogue, configStore)
        detail.loadDocument(DocumentType.STOCK_ADJUSTMENT, summary.id)
        waitFor { detail.uiState.value.detail != null }
        assertEquals(listOf("Mazoe Orange Crush 2L"), detail.uiState.value.detail!!.lines.map { it.name })
        activity.setContent { StockScreens.TransactionScreen(DocumentType.STOCK_ADJUSTMENT, summary.id, {}, detail) }
        awaitTexts(activity, "Stock adjustment View ($ref)", "Damage", "Mazoe Orange Crush 2L", "Print")
        detail.print()
        // The wait ends on success or on any final status that is neither blank nor a "Printing"
        // message, so a failure surfaces at the assert below rather than as a timeout.
        waitFor { detail.uiState.value.printStatus == "Sent to printer." || (detail.uiState.value.printStatus ?: "").let { it.isNotEmpty() && !it.startsWith("Printing") } }
        assertEquals("Sent to printer.", detail.uiState.value.printStatus)
        // The bytes are decoded as ISO-8859-1, one char per byte, so the heading, reference and
        // product name can be searched as text.
        val printed = String(printerStandIn.awaitBytes(40), Charsets.ISO_8859_1)
        assertTrue(printed.contains("STOCK ADJUSTMENT") && printed.contains(ref) && printed.contains("Mazoe Orange Crush 2L"))
    }

    @Test
    fun offlineTheDocumentIsNotSentAndTheLinesStay() {
        // Unlike the first test, this one sets no network capabilities, and the wait below expects
        // online to be false.
        val editor = CheckoutViewModel(documents, sync.catalogue, app.database.configDao(), app.api, app.session, NetworkStatusMonitor(context))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The screen is shown before the kind is set, so its first texts come from the editor's
        // opening state.
        activity.setContent { InventoryCreateScreen(DocumentType.STOCK_ADJUSTMENT, {}, {}, false, editor) }
        awaitTexts(activity, "New stock adjustment", "Adjustment type", "Search product")
        editor.setTransferKind(DocumentType.STOCK_ADJUSTMENT)
        // The lists load first; the load writes back the state it started from.
        waitFor { editor.state.value.categories.isNotEmpty() }
        editor.setReason("Loss")
        editor.search("Sugar")
        waitFor { editor.state.value.productResults.isNotEmpty() && !editor.state.value.online }
        editor.onProductChosen(editor.state.value.productResults.single())
        editor.onQty("1")
        editor.addLine()
        editor.save()
        // The error is read straight after save with no wait, so the offline refusal is already in
        // the state when save returns.
        assertTrue(editor.state.value.error!!.startsWith("No connection."))
        assertEquals(1, editor.state.value.lines.size)
        assertTrue(backend.adjustments.isEmpty())
        // "SAVE (1)" carries the count of lines held, and "Sugar 2kg: 1" shows the kept line with
        // its quantity.
        awaitTexts(activity, "No connection.", "Loss", "Sugar 2kg: 1", "SAVE (1)")
    }
}
