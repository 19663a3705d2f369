/*
 * Runs the schema changes for one upgrade: Room calls migrate with the open database, and the step
 * chosen in Migrations decides which block of CREATE and ALTER statements executes. Steps 13 to 16
 * and the else branch cover 5→6 through 9→10, and steps 0 to 12 cover 10→11 through 22→23. Later
 * steps rely on tables made by earlier ones, so migrations must run in version order. Room checks
 * the resulting tables against its expected schema, so the types, nullability and defaults here
 * must match it exactly.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** One Room migration between two schema versions; [step] selects the SQL it runs. */
class SchemaMigration(start: Int, end: Int, val step: Int) : Migration(start, end) {
    /**
     * Each call runs exactly one branch. A step above 16 or below 0 falls through to the else
     * branch rather than failing.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        when (step) {
        // Step 0, 10→11, creates two cache tables with composite primary keys. A second row with
        // the same productId and variationId, or the same clientUuid and variationId, violates the
        // key.
        0 -> {
            db.execSQL("CREATE TABLE IF NOT EXISTS `combo_component_cache` (`productId` INTEGER NOT NULL, `variationId` INTEGER NOT NULL, `quantity` TEXT NOT NULL, `unitId` INTEGER, `name` TEXT, `sku` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`productId`, `variationId`))")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_combo_component_cache_productId` ON `combo_component_cache` (`productId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_combo_component_cache_variationId` ON `combo_component_cache` (`variationId`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `stock_projection_journal` (`clientUuid` TEXT NOT NULL, `variationId` INTEGER NOT NULL, `delta` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`clientUuid`, `variationId`))")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stock_projection_journal_clientUuid` ON `stock_projection_journal` (`clientUuid`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stock_projection_journal_variationId` ON `stock_projection_journal` (`variationId`)")
        }
        // Step 1, 11→12, only adds indexes, so product_cache, customer_cache, outbox, sales and
        // sync_log must already exist. The sales table comes from step 16, which runs at 8→9.
        1 -> {
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_cache_subSku` ON `product_cache` (`subSku`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_cache_name` ON `product_cache` (`name`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_cache_productId` ON `product_cache` (`productId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_cache_type` ON `product_cache` (`type`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_customer_cache_customerCode` ON `customer_cache` (`customerCode`)")
            // SQLite can use this composite index to filter on status, or on status with
            // nextAttemptAt, but not on nextAttemptAt alone.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_outbox_status_nextAttemptAt_id` ON `outbox` (`status`, `nextAttemptAt`, `id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_outbox_createdAt` ON `outbox` (`createdAt`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_sales_serverTransactionId` ON `sales` (`serverTransactionId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_sales_cashierId` ON `sales` (`cashierId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_sales_syncStatus` ON `sales` (`syncStatus`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_log_at` ON `sync_log` (`at`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_log_kind_outcome_at` ON `sync_log` (`kind`, `outcome`, `at`)")
        }
        // Step 2, 12→13. The line table refers to documents only through kind and docId, with no
        // foreign key, so removing a document row leaves its lines in place.
        2 -> {
            db.execSQL("CREATE TABLE IF NOT EXISTS `inventory_doc_cache` (`kind` TEXT NOT NULL, `docId` INTEGER NOT NULL, `reference` TEXT NOT NULL, `counterparty` TEXT, `location` TEXT, `date` TEXT, `total` TEXT NOT NULL, `status` TEXT, `createdBy` TEXT, `paymentType` TEXT, `paymentStatus` TEXT, `reason` TEXT, `detailCachedAt` INTEGER, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`kind`, `docId`))")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_inventory_doc_cache_kind` ON `inventory_doc_cache` (`kind`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_inventory_doc_cache_date` ON `inventory_doc_cache` (`date`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `inventory_doc_line_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `kind` TEXT NOT NULL, `docId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sku` TEXT, `unit` TEXT, `quantity` TEXT NOT NULL, `cost` TEXT, `currentStock` TEXT, `newStock` TEXT, `amount` TEXT)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_inventory_doc_line_cache_kind_docId` ON `inventory_doc_line_cache` (`kind`, `docId`)")
        }
        // Step 3, 13→14, is a plain ALTER. Unlike steps 8 to 11, it fails with a duplicate-column
        // error if returnParentId already exists.
        3 -> {
            db.execSQL("ALTER TABLE `sales` ADD COLUMN `returnParentId` INTEGER")
        }
        // Step 4, 14→15. SQLite lets ALTER TABLE add a NOT NULL column only when it has a default,
        // so every existing sale and outbox row gets businessId 0.
        4 -> {
            db.execSQL("ALTER TABLE `sales` ADD COLUMN `businessId` INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE `outbox` ADD COLUMN `businessId` INTEGER NOT NULL DEFAULT 0")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_sales_businessId` ON `sales` (`businessId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_outbox_businessId` ON `outbox` (`businessId`)")
        }
        5 -> {
            // Step 5, 15→16. The idempotency key is the primary key, so a job can be stored only
            // once per key. The index column order serves lookups by business, then terminal, then
            // status and due time.
            db.execSQL("CREATE TABLE IF NOT EXISTS `print_jobs` (`idempotencyKey` TEXT NOT NULL, `businessId` INTEGER NOT NULL, `terminalUuid` TEXT NOT NULL, `saleUuid` TEXT NOT NULL, `printerTransport` TEXT NOT NULL, `printerAddress` TEXT NOT NULL, `payload` TEXT NOT NULL, `status` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `nextAttemptAt` INTEGER NOT NULL, `leaseUntil` INTEGER NOT NULL, `lastError` TEXT, `dispatchedAt` INTEGER, PRIMARY KEY(`idempotencyKey`))")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_print_jobs_businessId_terminalUuid_status_nextAttemptAt` ON `print_jobs` (`businessId`, `terminalUuid`, `status`, `nextAttemptAt`)")
        }
        // Step 6, 16→17. On existing rows the nullable columns start as NULL, while productCount,
        // pendingSync and updatedAt start at 0.
        6 -> {
            db.execSQL("ALTER TABLE `category_cache` ADD COLUMN `shortCode` TEXT")
            db.execSQL("ALTER TABLE `category_cache` ADD COLUMN `productCount` INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE `category_cache` ADD COLUMN `clientUuid` TEXT")
            db.execSQL("ALTER TABLE `category_cache` ADD COLUMN `pendingSync` INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE `category_cache` ADD COLUMN `updatedAt` INTEGER NOT NULL DEFAULT 0")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_cache_name` ON `category_cache` (`name`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_cache_clientUuid` ON `category_cache` (`clientUuid`)")
            db.execSQL("ALTER TABLE `product_cache` ADD COLUMN `clientUuid` TEXT")
            db.execSQL("ALTER TABLE `product_cache` ADD COLUMN `pendingSync` INTEGER NOT NULL DEFAULT 0")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_cache_clientUuid` ON `product_cache` (`clientUuid`)")
        }
        7 -> {
            // Step 7, 17→18, allows one row per business, location and variation. Only the primary
            // key enforces this, and no other index is created.
            db.execSQL("CREATE TABLE IF NOT EXISTS `product_shop_state` (`businessId` INTEGER NOT NULL, `locationId` INTEGER NOT NULL, `variationId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `availableForSale` INTEGER NOT NULL, `effectivePrice` TEXT NOT NULL, `observedVersion` TEXT, PRIMARY KEY(`businessId`, `locationId`, `variationId`))")
        }
        // Steps 8 to 11, 18→19 through 21→22, go through addColumnIfMissing. Each one can run
        // against a table that already has the column without raising an error.
        8 -> {
            Migrations.addColumnIfMissing(db, "config_cache", "paymentGatewaysJson", "TEXT")
            Migrations.addColumnIfMissing(db, "payment_method_cache", "gatewayMapped", "INTEGER NOT NULL DEFAULT 0")
        }
        9 -> {
            Migrations.addColumnIfMissing(db, "config_cache", "restaurantJson", "TEXT")
        }
        10 -> {
            Migrations.addColumnIfMissing(db, "product_cache", "isFavorite", "INTEGER NOT NULL DEFAULT 0")
            Migrations.addColumnIfMissing(db, "category_cache", "sortOrder", "INTEGER NOT NULL DEFAULT 0")
        }
        11 -> {
            Migrations.addColumnIfMissing(db, "product_cache", "brandId", "INTEGER")
            Migrations.addColumnIfMissing(db, "config_cache", "promotionsJson", "TEXT")
        }
        12 -> {
            db.execSQL("CREATE TABLE IF NOT EXISTS `restaurant_ops` (`opUuid` TEXT NOT NULL, `businessId` INTEGER NOT NULL, `type` TEXT NOT NULL, `targetUuid` TEXT, `dataJson` TEXT NOT NULL, `operatorId` INTEGER, `status` TEXT NOT NULL, `error` TEXT, `createdAt` INTEGER NOT NULL, `inflightAt` INTEGER NOT NULL, PRIMARY KEY(`opUuid`))")
        }
        // Step 13, 5→6, is the first upgrade in this set. The unique index allows one queue row
        // per transactionId, so a second insert for the same transaction fails unless the insert
        // resolves the conflict.
        13 -> {
            db.execSQL("CREATE TABLE IF NOT EXISTS `fiscal_retry_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` INTEGER NOT NULL, `clientUuid` TEXT, `status` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `lastError` TEXT, `nextAttemptAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `resolvedAt` INTEGER)")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fiscal_retry_queue_transactionId` ON `fiscal_retry_queue` (`transactionId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_fiscal_retry_queue_status` ON `fiscal_retry_queue` (`status`)")
        }
        // Step 14, 6→7, and step 15, 7→8, are plain ALTERs with no defaults, so existing rows read
        // NULL in the new columns.
        14 -> {
            db.execSQL("ALTER TABLE `product_cache` ADD COLUMN `lastPurchaseCost` TEXT")
        }
        15 -> {
            db.execSQL("ALTER TABLE `config_cache` ADD COLUMN `featuresJson` TEXT")
            db.execSQL("ALTER TABLE `config_cache` ADD COLUMN `receiptJson` TEXT")
            db.execSQL("ALTER TABLE `config_cache` ADD COLUMN `locationName` TEXT")
            db.execSQL("ALTER TABLE `config_cache` ADD COLUMN `locationId` INTEGER")
        }
        // Step 16, 8→9, creates the sales tables that steps 1, 3 and 4 later index and extend with
        // returnParentId and businessId. IF NOT EXISTS makes this a no-op on a database that
        // already has sales, leaving its columns unchanged.
        16 -> {
            db.execSQL("CREATE TABLE IF NOT EXISTS `sales` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientUuid` TEXT NOT NULL, `serverTransactionId` INTEGER, `receiptNo` TEXT NOT NULL, `invoiceNo` TEXT, `transactionDate` TEXT NOT NULL, `type` TEXT NOT NULL, `customerId` INTEGER, `customerName` TEXT, `cashierId` INTEGER, `cashierName` TEXT, `totalAmount` TEXT NOT NULL, `totalPaid` TEXT NOT NULL, `changeAmount` TEXT NOT NULL, `paymentStatus` TEXT NOT NULL, `syncStatus` TEXT NOT NULL, `isFiscal` INTEGER NOT NULL, `fiscalStatus` TEXT, `fiscalReceiptNo` TEXT, `verificationCode` TEXT, `fiscalDay` TEXT, `qrText` TEXT, `qrImage` TEXT, `createdAt` INTEGER NOT NULL)")
            // The unique clientUuid index rejects a second sale with the same client UUID.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sales_clientUuid` ON `sales` (`clientUuid`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_sales_transactionDate` ON `sales` (`transactionDate`)")
            // Line and payment rows are deleted along with their sale through ON DELETE CASCADE,
            // but only while SQLite foreign key enforcement is on for the connection.
            db.execSQL("CREATE TABLE IF NOT EXISTS `sale_lines` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `saleId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `variationId` INTEGER NOT NULL, `name` TEXT NOT NULL, `quantity` TEXT NOT NULL, `unitPriceIncTax` TEXT NOT NULL, `discountAmount` TEXT NOT NULL, `discountType` TEXT NOT NULL, `lineTotal` TEXT NOT NULL, `taxRateId` INTEGER, `taxAmount` TEXT NOT NULL, FOREIGN KEY(`saleId`) REFERENCES `sales`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_sale_lines_saleId` ON `sale_lines` (`saleId`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `sale_payments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `saleId` INTEGER NOT NULL, `method` TEXT NOT NULL, `amount` TEXT NOT NULL, `tendered` TEXT NOT NULL, `change` TEXT NOT NULL, `altCurrencyCode` TEXT, `altCurrencyAmount` TEXT, FOREIGN KEY(`saleId`) REFERENCES `sales`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_sale_payments_saleId` ON `sale_payments` (`saleId`)")
        }
        else -> {
            // The else branch is reached by step 17 at 9→10. Existing config rows get the text
            // 'ALLOW_NEGATIVE', and the column stays nullable, so NULL can still be written.
            db.execSQL("ALTER TABLE `config_cache` ADD COLUMN `negativeStockPolicy` TEXT DEFAULT 'ALLOW_NEGATIVE'")
        }
        }
    }
}
