/*
 * Implements the abstract PosDatabase for Room. Each of its 20 DAO accessors hands out one
 * instance per database, built on first use and bound to this database. Room calls the create and
 * get overrides while building and opening the database. The same 22 table names are given to both
 * the invalidation tracker and clearAllTables, so keep the two lists in step whenever a table is
 * added or renamed.
 */
package zw.co.intuitone.pos.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import dao.ComboDao
import dao.ComboDao_Impl
import dao.ConfigDao
import dao.ConfigDao_Impl
import dao.CustomerDao
import dao.CustomerDao_Impl
import dao.EmployeeDao
import dao.EmployeeDao_Impl
import dao.FiscalDao
import dao.FiscalDao_Impl
import dao.GrnDao
import dao.GrnDao_Impl
import dao.InventoryDao
import dao.InventoryDao_Impl
import app.db.OutboxDao
import dao.OutboxDao_Impl
import app.db.PosDatabaseOpenDelegate
import app.db.ProductDao
import dao.ProductDao_Impl
import dao.PromotionDao
import dao.PromotionDao_Impl
import dao.PurchaseOrderDao
import dao.PurchaseOrderDao_Impl
import dao.ReceiptDao
import dao.ReceiptDao_Impl
import dao.ReportDao
import dao.ReportDao_Impl
import dao.SaDao
import dao.SaDao_Impl
import app.db.SalesRepository
import dao.SalesRepository_Impl
import app.db.SessionDao
import dao.SessionDao_Impl
import dao.ShiftDao
import dao.ShiftDao_Impl
import dao.SupplierDao
import dao.SupplierDao_Impl
import dao.TransferDao
import dao.TransferDao_Impl
import dao.VariationDao
import dao.VariationDao_Impl
import kotlin.reflect.KClass

@Suppress("ktlint:standard:filename")
class PosDatabase_Impl : PosDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so threads racing on the first accessor call still
     * share a single DAO instance. Each DAO is constructed with this database, which it uses to
     * run its statements.
     */
    private val inventoryDaoLazy: Lazy<InventoryDao> =
        lazy {
            InventoryDao_Impl(this)
        }

    private val receiptDaoLazy: Lazy<ReceiptDao> =
        lazy {
            ReceiptDao_Impl(this)
        }

    private val grnDaoLazy: Lazy<GrnDao> =
        lazy {
            GrnDao_Impl(this)
        }

    private val supplierDaoLazy: Lazy<SupplierDao> =
        lazy {
            SupplierDao_Impl(this)
        }

    private val variationDaoLazy: Lazy<VariationDao> =
        lazy {
            VariationDao_Impl(this)
        }

    private val configDaoLazy: Lazy<ConfigDao> =
        lazy {
            ConfigDao_Impl(this)
        }

    private val employeeDaoLazy: Lazy<EmployeeDao> =
        lazy {
            EmployeeDao_Impl(this)
        }

    /**
     * The field and its accessor are named as a sale DAO, but they hold the SalesRepository type,
     * built from SalesRepository_Impl like every other DAO here.
     */
    private val saleDaoLazy: Lazy<SalesRepository> =
        lazy {
            SalesRepository_Impl(this)
        }

    private val reportDaoLazy: Lazy<ReportDao> =
        lazy {
            ReportDao_Impl(this)
        }

    private val customerDaoLazy: Lazy<CustomerDao> =
        lazy {
            CustomerDao_Impl(this)
        }

    private val outboxDaoLazy: Lazy<OutboxDao> =
        lazy {
            OutboxDao_Impl(this)
        }

    private val productDaoLazy: Lazy<ProductDao> =
        lazy {
            ProductDao_Impl(this)
        }

    private val promotionDaoLazy: Lazy<PromotionDao> =
        lazy {
            PromotionDao_Impl(this)
        }

    private val poDaoLazy: Lazy<PurchaseOrderDao> =
        lazy {
            PurchaseOrderDao_Impl(this)
        }

    private val transferDaoLazy: Lazy<TransferDao> =
        lazy {
            TransferDao_Impl(this)
        }

    private val sessionDaoLazy: Lazy<SessionDao> =
        lazy {
            SessionDao_Impl(this)
        }

    private val saDaoLazy: Lazy<SaDao> =
        lazy {
            SaDao_Impl(this)
        }

    private val shiftDaoLazy: Lazy<ShiftDao> =
        lazy {
            ShiftDao_Impl(this)
        }

    private val fiscalDaoLazy: Lazy<FiscalDao> =
        lazy {
            FiscalDao_Impl(this)
        }

    private val comboDaoLazy: Lazy<ComboDao> =
        lazy {
            ComboDao_Impl(this)
        }

    /**
     * Room calls this when the database is opened. It passes this instance to
     * PosDatabaseOpenDelegate, which therefore has access to the database's own state.
     */
    public override fun createOpenDelegate(): RoomOpenDelegateMarker =
        PosDatabaseOpenDelegate(this)

    /**
     * No auto-migrations are declared, so whatever spec map Room passes in is ignored and the
     * returned list is always empty.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

    /**
     * The two empty maps mean no shadow tables and no views are tracked. Only writes to the named
     * tables notify observing queries, so a table missing from this list would never refresh its
     * observers.
     */
    public override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "print_jobs", "outbox", "product_cache", "product_shop_state", "entitlement_cache", "category_cache", "tax_rate_cache", "customer_cache", "payment_method_cache", "config_cache", "held_sale", "sync_log", "supplier_cache", "fiscal_retry_queue", "sales", "sale_lines", "sale_payments", "combo_component_cache", "stock_projection_journal", "inventory_doc_cache", "inventory_doc_line_cache", "restaurant_ops")

    /**
     * Deletes every row from the listed tables while keeping the schema. Passing true tells Room
     * the schema has foreign keys, so enforcement is deferred during the deletes and the order of
     * the tables does not matter.
     */
    override fun clearAllTables() {
        performClear(true, "print_jobs", "outbox", "product_cache", "product_shop_state", "entitlement_cache", "category_cache", "tax_rate_cache", "customer_cache", "payment_method_cache", "config_cache", "held_sale", "sync_log", "supplier_cache", "fiscal_retry_queue", "sales", "sale_lines", "sale_payments", "combo_component_cache", "stock_projection_journal", "inventory_doc_cache", "inventory_doc_line_cache", "restaurant_ops")
    }

    /**
     * Every DAO maps to an empty list, so none of them requires a type converter to be registered
     * on the database builder. Room checks this map when the database is built.
     */
    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val result = mutableMapOf<KClass<*>, List<KClass<*>>>()
        result.put(InventoryDao::class, emptyList())
        result.put(ReceiptDao::class, emptyList())
        result.put(GrnDao::class, emptyList())
        result.put(SupplierDao::class, emptyList())
        result.put(VariationDao::class, emptyList())
        result.put(ConfigDao::class, emptyList())
        result.put(EmployeeDao::class, emptyList())
        result.put(SalesRepository::class, emptyList())
        result.put(ReportDao::class, emptyList())
        result.put(CustomerDao::class, emptyList())
        result.put(OutboxDao::class, emptyList())
        result.put(ProductDao::class, emptyList())
        result.put(PromotionDao::class, emptyList())
        result.put(PurchaseOrderDao::class, emptyList())
        result.put(TransferDao::class, emptyList())
        result.put(SessionDao::class, emptyList())
        result.put(SaDao::class, emptyList())
        result.put(ShiftDao::class, emptyList())
        result.put(FiscalDao::class, emptyList())
        result.put(ComboDao::class, emptyList())
        return result
    }

    /**
     * Empty because the database declares no auto-migration specs, which matches the empty list
     * from createAutoMigrations.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Each accessor reads its lazy field, so the first call builds the DAO and later calls return
     * that same object.
     */
    override fun saleDao(): SalesRepository = saleDaoLazy.value

    override fun sessionDao(): SessionDao = sessionDaoLazy.value

    override fun productDao(): ProductDao = productDaoLazy.value

    override fun customerDao(): CustomerDao = customerDaoLazy.value

    override fun employeeDao(): EmployeeDao = employeeDaoLazy.value

    override fun supplierDao(): SupplierDao = supplierDaoLazy.value

    override fun promotionDao(): PromotionDao = promotionDaoLazy.value

    override fun shiftDao(): ShiftDao = shiftDaoLazy.value

    override fun receiptDao(): ReceiptDao = receiptDaoLazy.value

    override fun outboxDao(): OutboxDao = outboxDaoLazy.value

    override fun inventoryDao(): InventoryDao = inventoryDaoLazy.value

    override fun configDao(): ConfigDao = configDaoLazy.value

    override fun variationDao(): VariationDao = variationDaoLazy.value

    override fun comboDao(): ComboDao = comboDaoLazy.value

    override fun grnDao(): GrnDao = grnDaoLazy.value

    override fun saDao(): SaDao = saDaoLazy.value

    override fun transferDao(): TransferDao = transferDaoLazy.value

    override fun poDao(): PurchaseOrderDao = poDaoLazy.value

    override fun reportDao(): ReportDao = reportDaoLazy.value

    override fun fiscalDao(): FiscalDao = fiscalDaoLazy.value
}
