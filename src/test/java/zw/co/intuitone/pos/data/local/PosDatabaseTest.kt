/*
 * Builds the app's Room database with every migration from 5 up to 23, then checks its schema and
 * the app's DAO queries against rows each test writes itself. The database is opened before each
 * test and closed after it. The accessor names do not match what they hold: grnDao writes sales,
 * productDao the outbox and inventoryDao print jobs. Each test therefore puts the accessor it uses
 * in a local named for its rows. The private builders at the end fill every field a test does not
 * read, so each test names only the values its assertions depend on.
 */
package zw.co.intuitone.pos.data.local

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.db.CategoryCacheEntity
import app.db.ComboComponentCacheEntity
import app.db.ConfigCacheEntity
import app.db.CustomerCacheEntity
import app.db.HeldSaleEntity
import app.db.InventoryDocCacheEntity
import app.db.InventoryDocLineCacheEntity
import app.db.OutboxEntity
import app.db.PrintJobEntity
import app.db.ProductCacheEntity
import app.db.ProductShopStateEntity
import app.db.RestaurantOpEntity
import app.db.SaleEntity
import app.db.SaleLineEntity
import app.db.SalePaymentEntity
import app.db.SupplierCacheEntity
import app.db.SyncLogEntity
import app.db.migration.Migrations
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The database as the app builds it, and each family of its DAOs through the app's own queries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PosDatabaseTest {
    /**
     * Assigned in the before method and closed in the after method; lateinit because the
     * application context is only ready once the test runner has set up the test.
     */
    private lateinit var db: PosDatabase

    @Before
    fun open() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The same builder, file name and migrations as SwitchingProvider's binding 1.
        db = Room.databaseBuilder(context, PosDatabase::class.java, "pos_store.db").addMigrations(Migrations.migration5to6,
            Migrations.migration6to7, Migrations.migration7to8, Migrations.migration8to9,
            Migrations.migration9to10, Migrations.migration10to11, Migrations.migration11to12,
            Migrations.migration12to13, Migrations.migration13to14, Migrations.migration14to15,
            Migrations.migration15to16, Migrations.migration16to17, Migrations.migration17to18,
            Migrations.migration18to19, Migrations.migration19to20, Migrations.migration20to21,
            Migrations.migration21to22, Migrations.migration22to23).build()
    }

    @After
    fun close() = db.close()

    @Test
    fun opensWithEveryTableOfTheSchema() {
        // Reads the table names straight from sqlite_master. generateSequence stops at the first
        // null, which comes when the cursor has no next row, and use closes the cursor afterwards.
        val tables = db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toSet()
        }
        val expected = setOf("print_jobs", "outbox", "product_cache", "product_shop_state", "entitlement_cache", "category_cache",
            "tax_rate_cache", "customer_cache", "payment_method_cache", "config_cache", "held_sale", "sync_log", "supplier_cache",
            "fiscal_retry_queue", "sales", "sale_lines", "sale_payments", "combo_component_cache", "stock_projection_journal",
            "inventory_doc_cache", "inventory_doc_line_cache", "restaurant_ops")
        // Room's bookkeeping table, Android's metadata table and SQLite's autoincrement table are
        // removed first, so only the app's own tables are compared.
        assertEquals(expected, tables - setOf("room_master_table", "android_metadata", "sqlite_sequence"))
        // The schema version must be 23, the target of the last migration passed to the builder.
        assertEquals(23, db.openHelper.readableDatabase.version)
    }

    @Test
    fun catalogueCachesKeepWhatTheSyncWrites() = runBlocking {
        db.fiscalDao().saveBatch(arrayListOf(category(2, "Drinks", null), category(-1, "Snacks", "cat-1")))
        db.saDao().saveBatch(listOf(SupplierCacheEntity(1, "Zeta Foods"), SupplierCacheEntity(2, "Acme")))
        db.saleDao().saveSale(config(7))
        db.customerDao().uploadChanges(arrayListOf(CustomerCacheEntity(1, "Tendai Moyo", "0771", "C-1", true, "0", "500"), CustomerCacheEntity(2, "Rudo", null, "C-2", false, null, null)))
        db.configDao().upsertAll(listOf(product(11, "Cola 500ml", "COLA5", 2), product(12, "Crisps", "CRSP", 3)))

        // Suppliers come back ordered by name: inserted Zeta Foods then Acme, read Acme then Zeta
        // Foods.
        assertEquals(listOf("Acme", "Zeta Foods"), db.saDao().observeState().first().map { it.name })
        assertEquals("Snacks", db.fiscalDao().findByClientUuid("cat-1")?.name)
        // Sorted here, since this line checks which categories are present, not their order.
        assertEquals(listOf("Drinks", "Snacks"), db.fiscalDao().observeAll().first().map { it.name }.sorted())
        assertEquals("Shop 7", db.saleDao().getSaleById(7)?.businessName)
        // Only the first customer carries "0771" in that field; the second has null there, so only
        // one name comes back.
        assertEquals(listOf("Tendai Moyo"), db.customerDao().fetchConfig("0771").map { it.name })
        // The search text "cola" differs in case from both "Cola 500ml" and "COLA5", yet variation
        // 11 is still found, and only it.
        assertEquals(listOf(11L), db.configDao().lookupByText("cola").map { it.variationId })
        // Only product 11 is in category 2, and it is the only result when the search text is
        // empty.
        assertEquals(listOf("Cola 500ml"), db.configDao().observeMatches(10, 2, "").first().map { it.name })

        db.comboDao().replaceComponents(5, listOf(combo(5, 11), combo(5, 12)))
        db.comboDao().replaceComponents(5, listOf(combo(5, 12)))
        // The second replace for product 5 leaves only its own list: component 11 from the first
        // call is gone, so the whole set is swapped rather than added to.
        assertEquals(listOf(12L), db.comboDao().getPending(5).map { it.variationId })
    }

    @Test
    fun salesKeepTheirLinesAndPayments() = runBlocking {
        val sales = db.grnDao()
        // insertOrder returns the new row's id, which the lines and the payment below refer to.
        val first = sales.insertOrder(sale("s-1", "R-001", "2025-03-01 10:00:00"))
        sales.insertOrderItems(listOf(line(first, "Cola", "2"), line(first, "Crisps", "1")))
        sales.insertOrderPayments(listOf(SalePaymentEntity(saleId = first, method = "cash", amount = "5.00", tendered = "10.00", change = "5.00")))
        sales.insertOrder(sale("s-2", "R-002", "2025-03-02 09:00:00"))

        assertEquals(listOf("Cola", "Crisps"), sales.findOrderItems(first).map { it.name })
        assertEquals(listOf("cash"), sales.findPendingItems(first).map { it.method })
        assertEquals(first, sales.findOrder("s-1")?.id)
        // Both sales fall inside the range passed, but only R-002 matches the search text.
        assertEquals(listOf("R-002"), sales.searchOrders("R-002", "2025-03-01", "2025-03-31", 1, 10).map { it.receiptNo })
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("R-002", "R-001"), (sales.observeOrders(10).first() as List<SaleEntity>).map { it.receiptNo })
    }

    @Test
    fun outboxSendsDueRowsInOrderAndTheSyncLogKeepsTheNewestFirst() = runBlocking {
        val outbox = db.productDao()
        outbox.insertProduct(outboxRow("a", nextAttemptAt = 0))
        outbox.insertProduct(outboxRow("b", nextAttemptAt = 5_000))
        outbox.insertProduct(outboxRow("c", nextAttemptAt = 0))
        outbox.insertProduct(outboxRow("d", nextAttemptAt = 0, status = OutboxEntity.STATUS_SUCCEEDED))

        // At time 1_000, rows a and c are due, in the order they were inserted. Row b's next
        // attempt is at 5_000, and row d has already succeeded.
        assertEquals(listOf("a", "c"), outbox.getDue(1, "term-1", "dev-1", 1_000, 10).map { it.clientUuid })
        // Marking a as a retryable failure with its next attempt at 9_000 takes it out of the due
        // list at 1_000 and records one attempt.
        outbox.updateStatus("a", OutboxEntity.STATUS_RETRYABLE_FAILURE, "timeout", 9_000, null)
        assertEquals(listOf("c"), outbox.getDue(1, "term-1", "dev-1", 1_000, 10).map { it.clientUuid })
        assertEquals(1, outbox.findProduct("a")?.attempts)
        // Four rows were inserted but three are counted, so the succeeded row d is left out of the
        // count.
        assertEquals(3, outbox.countProducts())

        db.poDao().insert(SyncLogEntity(at = 100, kind = "sync", clientUuid = null, outcome = "ok", detail = null))
        db.poDao().insert(SyncLogEntity(at = 200, kind = "outbox", clientUuid = "a", outcome = "failed", detail = "timeout"))
        // Newest first: the entry at 200 comes before the one at 100.
        assertEquals(listOf("outbox", "sync"), db.poDao().observeAll().first().map { it.kind })
        db.poDao().deleteBefore(150)
        // deleteBefore(150) removes only the entry at 100 and keeps the one at 200.
        assertEquals(listOf(200L), db.poDao().observeAll().first().map { it.at })
    }

    @Test
    fun aShiftIsQueuedAndItsUnsyncedSalesAreFoundByDay() = runBlocking {
        val sales = db.grnDao()
        sales.insertOrder(sale("s-1", "R-001", "2025-03-01 10:00:00"))
        // A return on the same day as R-001, still unsynced.
        sales.insertOrder(sale("s-2", "R-002", "2025-03-01 18:00:00", type = "sell_return"))
        sales.insertOrder(sale("s-3", "R-003", "2025-03-02 09:00:00"))
        // Same day as R-001 but marked synced, so the day search below leaves it out.
        sales.insertOrder(sale("s-4", "R-004", "2025-03-01 11:00:00").copy(syncStatus = SaleEntity.STATUS_SYNCED))
        db.productDao().insertProduct(outboxRow("shift-1", nextAttemptAt = 0, type = "shift_close"))

        // R-003 falls on another day and R-004 is synced, which leaves R-001 and R-002.
        assertEquals(listOf("R-001", "R-002"), sales.findOrdersByDate("2025-03-01", "2025-03-01", 1).map { it.receiptNo }.sorted())
        // Passing "sell_return" narrows the same day's unsynced sales to the return alone.
        assertEquals(listOf("R-002"), sales.searchOrdersByCustomer("2025-03-01", "2025-03-01", 1, "sell_return").map { it.receiptNo })
        assertEquals("shift_close", db.productDao().findProduct("shift-1")?.type)
    }

    @Test
    fun inventoryDocumentsKeepTheirLines() = runBlocking {
        val docs = db.receiptDao()
        docs.insertWithLines(doc(10, "GRN-10", "2025-03-01"), arrayListOf(docLine(10, "Cola"), docLine(10, "Crisps")))
        docs.insertWithLines(doc(11, "GRN-11", "2025-03-02"), arrayListOf(docLine(11, "Bread")))

        assertEquals("GRN-10", (docs.getDocument("GRN", 10) as InventoryDocCacheEntity).reference)
        assertEquals(listOf("Cola", "Crisps"), (docs.getLines("GRN", 10) as List<*>).map { (it as InventoryDocLineCacheEntity).name })
        // Newest document date first, and the empty search text keeps both documents.
        assertEquals(listOf("GRN-11", "GRN-10"), (docs.searchDocuments("GRN", "") as List<*>).map { (it as InventoryDocCacheEntity).reference })
        docs.updateRetryCount("GRN", 1)
        docs.deleteForKey("GRN")
        assertEquals(1, docs.findByKey("GRN"))
        // After deleteForKey, document 10 has no lines left.
        assertEquals(emptyList<Any>(), docs.getLines("GRN", 10))
    }

    @Test
    fun printJobsAreClaimedOldestFirstAndFinished() = runBlocking {
        val jobs = db.inventoryDao()
        // Inserted newest first, so the claim below has to pick by creation time rather than by
        // insertion order.
        jobs.nextSequence(printJob("AUTO:s-2", createdAt = 2_000))
        jobs.nextSequence(printJob("AUTO:s-1", createdAt = 1_000))

        // Claiming at 5_000 takes the oldest job, s-1, and counts its first attempt.
        val claimed = jobs.advance(1, "term-1", 5_000)
        assertEquals("AUTO:s-1", claimed?.idempotencyKey)
        assertEquals(1, claimed?.attempts)
        jobs.transition("AUTO:s-1", "DISPATCHED", null, printedAt = 6_000)
        // With s-1 dispatched, s-2 is the only job left undispatched, and markPending reports 1.
        assertEquals(1, jobs.markPending(1, "term-1"))
        assertEquals("DISPATCHED", jobs.observeOrders("AUTO:s-1").first().single().status)
    }

    @Test
    fun updatingOneVariationLeavesTheOtherRowsOfTheLocation() = runBlocking {
        val states = db.outboxDao()
        states.replaceAll(listOf(ProductShopStateEntity(1, 3, 11, 11, true, "1.50", null), ProductShopStateEntity(1, 3, 12, 12, true, "2.00", null)))
        states.updateVariation(1, 3, 12, 20)
        // updateVariation(1, 3, 12, 20) sets product id 20 on variation 12 only, and variation 11
        // keeps product 11. Pairs are sorted by variation id before comparing.
        assertEquals(listOf(11L to 11L, 12L to 20L), states.getByLocation(1, 3).map { it.variationId to it.productId }.sortedBy { it.first })
    }

    @Test
    fun heldSalesComeBackNewestFirst() = runBlocking {
        val held = db.shiftDao()
        held.insertItem(HeldSaleEntity(0, "cart-1", "H-1", null, 2, "5.00", "{}", 1_000))
        // Created at 2_000 against H-1's 1_000, so H-2 is the newer held sale and comes first.
        held.insertItem(HeldSaleEntity(0, "cart-2", "H-2", "Rudo", 1, "2.00", "{}", 2_000))

        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("H-2", "H-1"), (held.observeItems().first() as List<HeldSaleEntity>).map { it.reference })
        assertEquals("Rudo", held.findItem("H-2")?.customerName)
        held.deleteItem("H-2")
        // Deleting by reference leaves findItem returning null for it.
        assertNull(held.findItem("H-2"))
    }

    @Test
    fun restaurantOpsReplayPendingInCreationOrder() = runBlocking {
        val ops = db.transferDao()
        ops.insert(op("op-2", 1, 2_000))
        ops.insert(op("op-1", 1, 1_000))
        // op-1 was created before op-2 but inserted after it. op-3 is the oldest but belongs to
        // business 2.
        ops.insert(op("op-3", 2, 500))

        // Only business 1's ops are returned, ordered by creation time rather than insertion.
        assertEquals(listOf("op-1", "op-2"), ops.fetchPending(1, 10).map { it.opUuid })
        ops.markConflict("op-1", "table closed")
        ops.markDone("op-2")
        assertEquals(listOf("table closed"), ops.observeConflicts(1).first().map { it.error })
        // With op-1 in conflict and op-2 done, business 1 has no pending ops left to count.
        assertEquals(0L, ops.observeCount(1).first())
    }

    /**
     * The seventh field is true only when a client uuid is given, as for category -1 in the test
     * above.
     */
    private fun category(id: Long, name: String, clientUuid: String?) =
        CategoryCacheEntity(id, name, null, null, 0, clientUuid, clientUuid != null, 1_000, 0)

    private fun config(businessId: Long) = ConfigCacheEntity(
        businessId, "Shop $businessId", null, "$", null, null, null, false, null, null, null, null, null, null, null, null, null, null, 1_000,
    )

    private fun product(variationId: Long, name: String, sku: String, categoryId: Long) = ProductCacheEntity(
        variationId, variationId, name, sku, null, null, "single", categoryId, null, null, null, "15", true, "1.50", "10", null, null,
    )

    private fun sale(clientUuid: String, receiptNo: String, date: String, type: String = "sell") = SaleEntity(
        clientUuid = clientUuid, receiptNo = receiptNo, transactionDate = date, type = type, totalAmount = "5.00",
        totalPaid = "5.00", changeAmount = "0.00", paymentStatus = "paid", businessId = 1,
    )

    private fun line(saleId: Long, name: String, quantity: String) = SaleLineEntity(
        saleId = saleId, productId = 1, variationId = 1, name = name, quantity = quantity, unitPriceIncTax = "1.00",
        discountAmount = "0", discountType = "fixed", lineTotal = quantity, taxRateId = null, taxAmount = "0",
    )

    /**
     * Every row shares terminal term-1, device dev-1 and business 1, the values getDue is called
     * with above.
     */
    private fun outboxRow(clientUuid: String, nextAttemptAt: Long, status: String = OutboxEntity.STATUS_PENDING, type: String = "sale") = OutboxEntity(
        clientUuid = clientUuid, type = type, dataJson = "{}", payloadHash = "h", signature = "s", originalTimestamp = "t",
        terminalUuid = "term-1", deviceUuid = "dev-1", businessId = 1, status = status, nextAttemptAt = nextAttemptAt,
    )

    private fun doc(docId: Long, reference: String, date: String) = InventoryDocCacheEntity("GRN", docId, reference, "Acme", "Main", date, "10.00", "received")

    private fun docLine(docId: Long, name: String) = InventoryDocLineCacheEntity(0, "GRN", docId, name, null, "pc", "1", "1.00", null, null, "1.00")

    /**
     * The sale uuid is the part of the key after the colon, for example s-1 for AUTO:s-1.
     */
    private fun printJob(key: String, createdAt: Long) = PrintJobEntity(
        idempotencyKey = key, businessId = 1, terminalUuid = "term-1", saleUuid = key.substringAfter(':'), printerTransport = "TCP",
        printerAddress = "127.0.0.1:9100", payload = "{}", createdAt = createdAt,
    )

    private fun op(opUuid: String, businessId: Long, createdAt: Long) =
        RestaurantOpEntity(opUuid, businessId, "open_table", null, "{}", null, createdAt = createdAt)

    private fun combo(productId: Long, variationId: Long) = ComboComponentCacheEntity(productId, variationId, "1", null)
}
