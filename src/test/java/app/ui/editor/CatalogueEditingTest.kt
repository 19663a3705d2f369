package app.ui.editor

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui2.AddProductScreen
import app.ui2.EditProductScreen
import app.ui2.productCategoriesScreen
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkStatusMonitor
import app.sync.CatalogueService
import app.sync.ProductPager
import events.EventBus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import sync.OutboxSyncer
import sync.SyncCoordinator
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.waitFor
import zw.co.intuitone.pos.awaitTexts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.core.session.PermissionChecker
import zw.co.intuitone.pos.signInAtTill

/** Jobs 15, 34 and 35: the product list pages from the back end; customers, products and categories made on the device go out through the outbox. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogueEditingTest {
    /**
     * JUnit applies the rule around each test. Its standIn holds the server-side categories that
     * the outbox test reads after a push.
     */
    @get:Rule val backEnd = BackEnd()
    /**
     * A getter, so every access reads the rule's current standIn.
     */
    private val backend get() = backEnd.standIn
    private lateinit var app: AppParts
    /**
     * Supplies the catalogue, requests, gate, fiscal, journal and settings services that the
     * hand-built objects below share.
     */
    private lateinit var sync: SyncServices
    private lateinit var writes: CatalogueService
    private lateinit var outbox: OutboxSyncer
    /**
     * Assigned last in setUp. CatalogueService reaches it only through the lambda, so it must not
     * be invoked before setUp has finished.
     */
    private lateinit var coordinator: SyncCoordinator

    @Before
    fun setUp() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = AppParts(context)
        sync = SyncServices(app)
        // Signs the owner in as user 1. The refresh that follows fills the local catalogue the
        // view models wait on: three categories and four products in these tests.
        app.session.signInAtTill(app.api, "owner@chikore.example", "Harare#2024", userId = 1)
        sync.catalogue.refreshCatalogue()
        val db = app.database
        // As SwitchingProvider cases 15, 26 and 28 join them: the service reaches the coordinator lazily.
        writes = CatalogueService(db, db.fiscalDao(), db.productDao(), db.configDao(), sync.requests, app.session, { coordinator }, context)
        // OutboxSyncer takes writes, and SyncCoordinator takes the outbox, so the order is fixed:
        // service, then syncer, then coordinator.
        outbox = OutboxSyncer(app.api, db.productDao(), db.grnDao(), db.poDao(), app.json, sync.gate, sync.fiscal, sync.catalogue, writes,
            sync.journal, app.session, sync.settings)
        coordinator = SyncCoordinator(outbox, sync.catalogue, NetworkStatusMonitor(context), app.session)
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    @Test
    fun theCatalogueScreensShowTheirViewModels() {
        // Grants only the create and update rights, so the three screens run with exactly those
        // permissions.
        app.session.setPermissions(setOf("category.create", "product.create", "product.update"))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val categories = CategoriesViewModel(writes, PermissionChecker(app.session))
        activity.setContent { productCategoriesScreen({}, {}, categories) }
        // CategoriesViewModel loads the categories on its own. Waiting here keeps the first screen
        // check from racing that load.
        waitFor { categories.uiState.value.categories.size == 3 }
        awaitTexts({ activity.window.decorView }, "Product categories", "New category")
        waitFor { categories.categories.value.size == 3 }
        // Hosted again, so the first frame reads the loaded list.
        activity.setContent { productCategoriesScreen({}, {}, categories) }
        awaitTexts({ activity.window.decorView }, "Beverages", "2 Products", "BEV")

        // The Add product form opens as a dialog, so its texts are read from the latest dialog's
        // window rather than the activity's.
        val add = AssignViewModel(app.context, sync.catalogue, writes, sync.requests, app.database.productDao(), app.session, coordinator,
            app.database.reportDao(), EventBus())
        activity.setContent { AddProductScreen({}, {}, null, add) }
        awaitTexts({ ShadowDialog.getLatestDialog().window!!.decorView }, "Add products", "Name", "Selling price ($)", "Track stock", "SAVE")

        val edit = EditProductViewModel(app.context, sync.catalogue, writes, sync.requests, app.database.configDao(), coordinator, app.session)
        edit.loadState(102)
        // Loading false with a null message means loading product 102 ended without an error
        // before the screen is shown.
        waitFor { !edit.uiState.value.loading }
        assertEquals(null, edit.uiState.value.message)
        activity.setContent { EditProductScreen(102, {}, {}, edit) }
        awaitTexts({ activity.window.decorView }, "Edit product", "Mazoe Orange Crush 2L", "BEV-002", "3.50", "Beverages", "SAVE")
    }

    @Test
    fun aCategoryMadeOfflineGetsItsServerIdWhenTheOutboxIsPushed() = runBlocking {
        // With only category.create granted, saving a new category is allowed.
        app.session.setPermissions(setOf("category.create"))
        val vm = CategoriesViewModel(writes, PermissionChecker(app.session))
        waitFor { vm.uiState.value.categories.size == 3 }
        vm.newCategory()
        vm.onNameChange("Dairy")
        // Typed as "dy-1", the code is stored as "DY1" after saving: upper-cased, with the hyphen
        // gone.
        vm.onShortCodeChange("dy-1")
        vm.saveEditor()
        waitFor { vm.message.value != null }
        assertEquals("Dairy saved.", vm.message.value)
        val local = app.database.fiscalDao().observeAll().first().single { it.name == "Dairy" }
        // An unsynced category has a negative local id and pendingSync set. Its outbox row in
        // productDao shares its clientUuid and has type "category".
        assertTrue(local.pendingSync && local.id < 0)
        assertEquals("DY1", local.shortCode)
        assertEquals("category", app.database.productDao().findProduct(local.clientUuid!!)!!.type)

        // Pushing sends that one row. Afterwards the local category, found again by the same
        // clientUuid, carries the server's id and is no longer pending.
        assertEquals(1, outbox.collectCounts(1).succeededCount)
        val server = backend.categories.single { it.name == "Dairy" }
        val synced = app.database.fiscalDao().findByClientUuid(local.clientUuid!!)!!
        assertEquals(server.id, synced.id)
        assertFalse(synced.pendingSync)
    }

    @Test
    fun theProductListPagesFromTheBackEndAndFiltersByCategory() {
        // As SwitchingProvider cases 24 and 47 build it.
        val vm = ProductsViewModel(ProductPager(app.api, app.database.configDao(), app.database.fiscalDao()), sync.catalogue,
            NetworkStatusMonitor(app.context), PermissionChecker(app.session))
        // Four products are paged in before filtering, and selecting category 1 leaves the two
        // listed below.
        waitFor { vm.uiState.value.products.size == 4 }
        vm.selectCategory(1)
        waitFor { vm.uiState.value.products.size == 2 }
        assertEquals(listOf("Coca-Cola 500ml", "Mazoe Orange Crush 2L"), vm.uiState.value.products.map { it.name })
    }

    @Test
    fun aProductIsKeptOnTheDeviceAndQueuedAsAProductRow() = runBlocking {
        app.session.setPermissions(setOf("product.create"))
        val vm = AssignViewModel(app.context, sync.catalogue, writes, sync.requests, app.database.productDao(), app.session, coordinator,
            app.database.reportDao(), EventBus())
        waitFor { vm.formState.value.categories.isNotEmpty() }
        vm.setName("Dove Soap 100g")
        vm.onBarcode("6001087357821")
        // A price typed with a stray letter is stored below as "1.25", with the letter dropped.
        vm.setSellPrice("1.2x5")
        vm.selectCategory(vm.formState.value.categories.single { it.name == "Groceries" }.id)
        vm.setTrackStock(true)
        vm.setOpeningStock("12")
        vm.save()
        // Waits for either outcome, so a failed save ends the wait and the message assertion
        // reports it instead of timing out.
        waitFor { vm.formState.value.saved || vm.formState.value.message != null }
        assertEquals("Dove Soap 100g saved.", vm.formState.value.message)

        // The product is kept in the local catalogue with pendingSync set. Separately, its outbox
        // row of type "product" carries opening_stock as the string "12" in its JSON.
        val product = app.database.configDao().lookupByText("Dove").single()
        assertEquals("1.25", product.sellPriceIncTax)
        assertEquals("Groceries", product.categoryName)
        assertTrue(product.pendingSync)
        val row = app.database.productDao().findProduct(vm.formState.value.lastCreatedUuid!!)!!
        assertEquals("product", row.type)
        assertTrue(row.dataJson.contains("\"opening_stock\":\"12\""))
    }

    @Test
    fun aCustomerIsQueuedAndBlankNamesAreRefused() = runBlocking {
        // createCustomer trims each name and returns the full name. A blank last name makes it
        // throw, which runCatching turns into a failure.
        assertEquals("Tariro Moyo", writes.createCustomer(" Tariro ", "Moyo", "0772 000 111", null))
        // observeProducts(50) is read once with first(). Filtering on type "customer" shows the
        // single call above queued exactly one row.
        val rows = app.database.productDao().observeProducts(50).first().filter { it.type == "customer" }
        assertEquals(1, rows.size)
        assertTrue(rows.single().dataJson.contains("\"first_name\":\"Tariro\""))
        assertTrue(runCatching { writes.createCustomer("Tariro", " ", null, null) }.isFailure)
    }
}
