/*
 * Builds the version 23 SQLite schema for PosDatabase_Impl on a SQLiteConnection and checks an
 * opened database against it. a() creates 22 tables with their indices and writes an identity hash
 * into room_master_table, and b() drops those same 22 tables. d() turns on foreign-key enforcement
 * and hands the connection to the database's invalidation tracker, and f() passes it to
 * RoomDatabaseUtil.clearTransactions. g() rebuilds the expected TableInfo of each table, compares
 * it with what readTableInfo returns and stops at the first difference. The SQL in a() and the
 * expectations in g() describe the same tables twice, so they must change together, and the first
 * hash given to the constructor must stay equal to the one written at the end of a().
 */
package app.db

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.room.util.TableInfo
import app.ui2.RoomDatabaseUtil
import app.ui2.executeSql
import app.ui2.readTableInfo
import zw.co.intuitone.pos.data.local.PosDatabase_Impl

/**
 * Creates, drops, opens and validates the schema (version 23) of [PosDatabase_Impl].
 */
class PosDatabaseOpenDelegate(
    @JvmField val database: PosDatabase_Impl
) : androidx.room.s0_2(
    23,
    "9638ae8a1d2090b91b3c950006149c57",
    "1d7657bda3cbd4f84528daadd0383fac"
) {
    /**
     * Creates every table and index with IF NOT EXISTS, so a second run on the same connection
     * leaves existing objects alone. It also never alters a table that already exists with
     * different columns, and such a table then fails its check in g(). Each NOT NULL here
     * corresponds to notNull true in g(), and each DEFAULT here must match the default string in
     * g(). Tables are created in the same order in which g() later checks them.
     */
    override fun a(connection: SQLiteConnection) {
        // print_jobs is keyed by the TEXT column idempotencyKey with no AUTOINCREMENT, so a second
        // insert with an existing key hits the primary-key constraint unless the insert resolves
        // conflicts. lastError and dispatchedAt are the only nullable columns. The other twelve
        // are NOT NULL, so every insert must supply them, including attempts, nextAttemptAt and
        // leaseUntil.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `print_jobs` (`idempotencyKey` TEXT NOT NULL, `businessId` INTEGER NOT NULL, `terminalUuid` TEXT NOT NULL, `saleUuid` TEXT NOT NULL, `printerTransport` TEXT NOT NULL, `printerAddress` TEXT NOT NULL, `payload` TEXT NOT NULL, `status` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `nextAttemptAt` INTEGER NOT NULL, `leaseUntil` INTEGER NOT NULL, `lastError` TEXT, `dispatchedAt` INTEGER, PRIMARY KEY(`idempotencyKey`))")
        // A single composite index over businessId, terminalUuid, status and nextAttemptAt, in
        // that order. SQLite can use it when a query fixes a leading prefix, for example equal
        // businessId, terminalUuid and status with a range on nextAttemptAt. It cannot help a
        // filter on status or nextAttemptAt alone, because those columns are not first.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_print_jobs_businessId_terminalUuid_status_nextAttemptAt` ON `print_jobs` (`businessId`, `terminalUuid`, `status`, `nextAttemptAt`)")
        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the rowid and SQLite never reuses
        // an id, even after deletes. After ids 1 to 5 are inserted and 5 is deleted, the next row
        // gets 6, not 5. lastError and serverTransactionId are the only nullable columns.
        // payloadHash, signature and originalTimestamp are TEXT NOT NULL, so they must be present
        // on every insert.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `outbox` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientUuid` TEXT NOT NULL, `type` TEXT NOT NULL, `dataJson` TEXT NOT NULL, `payloadHash` TEXT NOT NULL, `signature` TEXT NOT NULL, `originalTimestamp` TEXT NOT NULL, `terminalUuid` TEXT NOT NULL, `deviceUuid` TEXT NOT NULL, `businessId` INTEGER NOT NULL, `status` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `lastError` TEXT, `nextAttemptAt` INTEGER NOT NULL, `serverTransactionId` INTEGER, `createdAt` INTEGER NOT NULL)")
        // A plain index on status alone, created alongside the composite index below that also
        // leads with status. g() expects both, so removing either one from this method without
        // removing it from g() makes validation fail.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_outbox_status` ON `outbox` (`status`)")
        // Unique index on clientUuid. Two outbox rows with the same clientUuid cannot coexist, so
        // a second insert with an existing value either fails or is settled by the insert's
        // conflict strategy instead of adding a duplicate row.
        connection.executeSql("CREATE UNIQUE INDEX IF NOT EXISTS `index_outbox_clientUuid` ON `outbox` (`clientUuid`)")
        // Orders status, then nextAttemptAt, then id. Rows with one status can be read in
        // nextAttemptAt order straight from the index, with id breaking ties between equal times.
        // For example, two rows due at the same time come back with the lower id first.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_outbox_status_nextAttemptAt_id` ON `outbox` (`status`, `nextAttemptAt`, `id`)")
        // createdAt and businessId each get their own non-unique index. Both appear again in g()
        // with unique false.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_outbox_createdAt` ON `outbox` (`createdAt`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_outbox_businessId` ON `outbox` (`businessId`)")
        // product_cache has one row per variationId, the sole primary-key column. productId is
        // indexed but not unique, so several variations may share one product. isFavorite is the
        // only column here with a DEFAULT, 0, which g() expects as the string "0". Prices, tax
        // percent and quantities such as sellPriceIncTax, taxRatePercent and qtyAvailable are
        // TEXT, so code reading them gets strings.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `product_cache` (`variationId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sku` TEXT, `subSku` TEXT, `barcode` TEXT, `type` TEXT, `categoryId` INTEGER, `categoryName` TEXT, `unitId` INTEGER, `taxRateId` INTEGER, `taxRatePercent` TEXT NOT NULL, `enableStock` INTEGER NOT NULL, `sellPriceIncTax` TEXT NOT NULL, `qtyAvailable` TEXT NOT NULL, `lastPurchaseCost` TEXT, `imageUrl` TEXT, `updatedAt` INTEGER NOT NULL, `clientUuid` TEXT, `pendingSync` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL DEFAULT 0, `brandId` INTEGER, PRIMARY KEY(`variationId`))")
        // The first of eight non-unique single-column indices, on categoryId, sku, barcode,
        // subSku, name, productId, type and clientUuid. Because none of them is unique, the schema
        // lets two rows share a sku or a barcode. All eight are listed again in g() in the same
        // form.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_product_cache_categoryId` ON `product_cache` (`categoryId`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_product_cache_sku` ON `product_cache` (`sku`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_product_cache_barcode` ON `product_cache` (`barcode`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_product_cache_subSku` ON `product_cache` (`subSku`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_product_cache_name` ON `product_cache` (`name`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_product_cache_productId` ON `product_cache` (`productId`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_product_cache_type` ON `product_cache` (`type`)")
        // clientUuid is nullable in product_cache, unlike in outbox and sales, and its index is
        // not unique, so any number of rows may hold NULL here.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_product_cache_clientUuid` ON `product_cache` (`clientUuid`)")
        // The composite primary key businessId, locationId, variationId allows one row per
        // variation per location per business. g() expects these three columns at primary-key
        // positions 1, 2 and 3 in exactly this order. Because no extra index is declared, a lookup
        // can use the key only when it fixes businessId first; a lookup on variationId alone
        // cannot.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `product_shop_state` (`businessId` INTEGER NOT NULL, `locationId` INTEGER NOT NULL, `variationId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `availableForSale` INTEGER NOT NULL, `effectivePrice` TEXT NOT NULL, `observedVersion` TEXT, PRIMARY KEY(`businessId`, `locationId`, `variationId`))")
        // entitlement_cache has one row per businessId. validUntil and graceUntil are nullable
        // TEXT while checkedAtMillis is INTEGER NOT NULL, so these time values are stored in two
        // different forms.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `entitlement_cache` (`businessId` INTEGER NOT NULL, `effectiveDecision` TEXT NOT NULL, `reason` TEXT, `validUntil` TEXT, `graceUntil` TEXT, `checkedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`businessId`))")
        // sortOrder has DEFAULT 0, so an insert that omits it stores 0. id is a plain INTEGER
        // PRIMARY KEY without AUTOINCREMENT, so it still aliases the rowid but can reuse freed
        // ids. For example, if 7 is the largest id and that row is deleted, the next automatic id
        // is 7 again.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `category_cache` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parentId` INTEGER, `shortCode` TEXT, `productCount` INTEGER NOT NULL, `clientUuid` TEXT, `pendingSync` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        // category_cache gets two non-unique indices, one on name and one on the nullable
        // clientUuid.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_category_cache_name` ON `category_cache` (`name`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_category_cache_clientUuid` ON `category_cache` (`clientUuid`)")
        // tax_rate_cache has four columns, all NOT NULL and keyed by id, so g() expects notNull
        // true for each of them. The table declares no index.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `tax_rate_cache` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `amountPercent` TEXT NOT NULL, `isTaxGroup` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Besides id, only name and isCreditAllowed are NOT NULL. outstanding and creditLimit are
        // nullable TEXT, so a missing value is stored as NULL rather than as any text.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `customer_cache` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `mobile` TEXT, `customerCode` TEXT, `isCreditAllowed` INTEGER NOT NULL, `outstanding` TEXT, `creditLimit` TEXT, PRIMARY KEY(`id`))")
        // Three non-unique indices on name, mobile and customerCode. mobile and customerCode are
        // nullable, so many rows may share NULL in them.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_customer_cache_name` ON `customer_cache` (`name`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_customer_cache_mobile` ON `customer_cache` (`mobile`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_customer_cache_customerCode` ON `customer_cache` (`customerCode`)")
        // payment_method_cache is keyed by the TEXT column key rather than by a number. Every
        // column is NOT NULL and no index is declared, so the primary key is the only lookup path
        // the schema provides.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `payment_method_cache` (`key` TEXT NOT NULL, `label` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `isCredit` INTEGER NOT NULL, `split` INTEGER NOT NULL, `opensCashDrawer` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `gatewayMapped` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        // config_cache has one row per businessId. Only businessId, fiscalizationEnabled and
        // updatedAt are NOT NULL. The six *Json columns are plain TEXT, so the schema does not
        // check what they contain.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `config_cache` (`businessId` INTEGER NOT NULL, `businessName` TEXT, `currencyId` INTEGER, `currencySymbol` TEXT, `cashRoundingIncrement` TEXT, `taxLabel1` TEXT, `negativeStockPolicy` TEXT, `fiscalizationEnabled` INTEGER NOT NULL, `fiscalizationProvider` TEXT, `currenciesJson` TEXT, `featuresJson` TEXT, `receiptJson` TEXT, `paymentGatewaysJson` TEXT, `restaurantJson` TEXT, `promotionsJson` TEXT, `locationName` TEXT, `locationId` INTEGER, `lastDeltaSyncIso` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`businessId`))")
        // held_sale has an AUTOINCREMENT id and a clientUuid that the next index makes unique, so
        // one row can be found by either value. cartJson and grandTotal are TEXT NOT NULL.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `held_sale` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientUuid` TEXT NOT NULL, `reference` TEXT NOT NULL, `customerName` TEXT, `itemCount` INTEGER NOT NULL, `grandTotal` TEXT NOT NULL, `cartJson` TEXT NOT NULL, `heldAt` INTEGER NOT NULL)")
        connection.executeSql("CREATE UNIQUE INDEX IF NOT EXISTS `index_held_sale_clientUuid` ON `held_sale` (`clientUuid`)")
        // sync_log has an AUTOINCREMENT id. at is INTEGER NOT NULL and is indexed twice: on its
        // own, and as the last column of the kind, outcome, at index.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `sync_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `at` INTEGER NOT NULL, `kind` TEXT NOT NULL, `clientUuid` TEXT, `outcome` TEXT NOT NULL, `detail` TEXT)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_sync_log_at` ON `sync_log` (`at`)")
        // When a query fixes kind and outcome by equality, this index returns the matching rows
        // already ordered by at. A filter on outcome alone cannot use it, because kind leads.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_sync_log_kind_outcome_at` ON `sync_log` (`kind`, `outcome`, `at`)")
        // supplier_cache has only two columns, both NOT NULL and keyed by id.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `supplier_cache` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // fiscal_retry_queue has an AUTOINCREMENT id, while the unique index below allows at most
        // one row per transactionId. clientUuid, lastError and resolvedAt are the only nullable
        // columns.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `fiscal_retry_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` INTEGER NOT NULL, `clientUuid` TEXT, `status` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `lastError` TEXT, `nextAttemptAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `resolvedAt` INTEGER)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_fiscal_retry_queue_status` ON `fiscal_retry_queue` (`status`)")
        // Because this index is unique, inserting a second row for a transactionId already queued
        // conflicts instead of queuing it twice.
        connection.executeSql("CREATE UNIQUE INDEX IF NOT EXISTS `index_fiscal_retry_queue_transactionId` ON `fiscal_retry_queue` (`transactionId`)")
        // sales is the parent table whose id is referenced by sale_lines.saleId and
        // sale_payments.saleId. clientUuid is NOT NULL and unique through the next index.
        // serverTransactionId is nullable and indexed without uniqueness. Amounts such as
        // totalAmount, totalPaid and changeAmount are TEXT NOT NULL, and the fiscal columns are
        // all nullable.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `sales` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientUuid` TEXT NOT NULL, `serverTransactionId` INTEGER, `receiptNo` TEXT NOT NULL, `invoiceNo` TEXT, `transactionDate` TEXT NOT NULL, `type` TEXT NOT NULL, `customerId` INTEGER, `customerName` TEXT, `cashierId` INTEGER, `cashierName` TEXT, `totalAmount` TEXT NOT NULL, `totalPaid` TEXT NOT NULL, `changeAmount` TEXT NOT NULL, `paymentStatus` TEXT NOT NULL, `syncStatus` TEXT NOT NULL, `returnParentId` INTEGER, `businessId` INTEGER NOT NULL, `isFiscal` INTEGER NOT NULL, `fiscalStatus` TEXT, `fiscalReceiptNo` TEXT, `verificationCode` TEXT, `fiscalDay` TEXT, `qrText` TEXT, `qrImage` TEXT, `createdAt` INTEGER NOT NULL)")
        // This unique index means each clientUuid maps to at most one sale.
        connection.executeSql("CREATE UNIQUE INDEX IF NOT EXISTS `index_sales_clientUuid` ON `sales` (`clientUuid`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_sales_transactionDate` ON `sales` (`transactionDate`)")
        // serverTransactionId may be NULL in many rows at once, because this index is not unique.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_sales_serverTransactionId` ON `sales` (`serverTransactionId`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_sales_cashierId` ON `sales` (`cashierId`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_sales_syncStatus` ON `sales` (`syncStatus`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_sales_businessId` ON `sales` (`businessId`)")
        // saleId references sales(id) with ON DELETE CASCADE. Once foreign keys are on for the
        // connection, as d() sets them, deleting a sale also deletes its lines, and inserting a
        // line whose saleId has no sales row fails. ON UPDATE NO ACTION means changing a sale's id
        // is rejected while lines still point at it.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `sale_lines` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `saleId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `variationId` INTEGER NOT NULL, `name` TEXT NOT NULL, `quantity` TEXT NOT NULL, `unitPriceIncTax` TEXT NOT NULL, `discountAmount` TEXT NOT NULL, `discountType` TEXT NOT NULL, `lineTotal` TEXT NOT NULL, `taxRateId` INTEGER, `taxAmount` TEXT NOT NULL, FOREIGN KEY(`saleId`) REFERENCES `sales`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // SQLite does not index child-key columns on its own. This index lets cascading deletes
        // and per-sale reads find lines without scanning the whole table.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_sale_lines_saleId` ON `sale_lines` (`saleId`)")
        // The same cascading reference to sales(id) as sale_lines uses, with its own saleId index
        // on the next line. altCurrencyCode and altCurrencyAmount are the only nullable columns.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `sale_payments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `saleId` INTEGER NOT NULL, `method` TEXT NOT NULL, `amount` TEXT NOT NULL, `tendered` TEXT NOT NULL, `change` TEXT NOT NULL, `altCurrencyCode` TEXT, `altCurrencyAmount` TEXT, FOREIGN KEY(`saleId`) REFERENCES `sales`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_sale_payments_saleId` ON `sale_payments` (`saleId`)")
        // The composite primary key productId, variationId allows one row per component variation
        // per product. g() expects these columns at primary-key positions 1 and 2.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `combo_component_cache` (`productId` INTEGER NOT NULL, `variationId` INTEGER NOT NULL, `quantity` TEXT NOT NULL, `unitId` INTEGER, `name` TEXT, `sku` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`productId`, `variationId`))")
        // productId also gets its own index besides leading the primary key, and variationId gets
        // one too. g() expects both indices.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_combo_component_cache_productId` ON `combo_component_cache` (`productId`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_combo_component_cache_variationId` ON `combo_component_cache` (`variationId`)")
        // The primary key clientUuid, variationId holds one delta per variation per clientUuid, so
        // a second insert for the same pair conflicts. delta is TEXT NOT NULL.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `stock_projection_journal` (`clientUuid` TEXT NOT NULL, `variationId` INTEGER NOT NULL, `delta` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`clientUuid`, `variationId`))")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_stock_projection_journal_clientUuid` ON `stock_projection_journal` (`clientUuid`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_stock_projection_journal_variationId` ON `stock_projection_journal` (`variationId`)")
        // The key is the pair kind, docId, so one docId can appear under two kinds, as in ("A", 5)
        // and ("B", 5). date is nullable TEXT and indexed. detailCachedAt is nullable while
        // cachedAt is NOT NULL.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `inventory_doc_cache` (`kind` TEXT NOT NULL, `docId` INTEGER NOT NULL, `reference` TEXT NOT NULL, `counterparty` TEXT, `location` TEXT, `date` TEXT, `total` TEXT NOT NULL, `status` TEXT, `createdBy` TEXT, `paymentType` TEXT, `paymentStatus` TEXT, `reason` TEXT, `detailCachedAt` INTEGER, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`kind`, `docId`))")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_inventory_doc_cache_kind` ON `inventory_doc_cache` (`kind`)")
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_inventory_doc_cache_date` ON `inventory_doc_cache` (`date`)")
        // Lines name their document by kind and docId, the same pair that keys
        // inventory_doc_cache. No FOREIGN KEY is declared, so the schema neither cascades deletes
        // from documents nor checks that the document exists.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `inventory_doc_line_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `kind` TEXT NOT NULL, `docId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sku` TEXT, `unit` TEXT, `quantity` TEXT NOT NULL, `cost` TEXT, `currentStock` TEXT, `newStock` TEXT, `amount` TEXT)")
        // The composite index kind, docId serves reads of all lines of one document by that pair.
        connection.executeSql("CREATE INDEX IF NOT EXISTS `index_inventory_doc_line_cache_kind_docId` ON `inventory_doc_line_cache` (`kind`, `docId`)")
        // restaurant_ops is keyed by the TEXT column opUuid, with no index. targetUuid, operatorId
        // and error are nullable. inflightAt and createdAt are INTEGER NOT NULL, so every insert
        // must supply both.
        connection.executeSql("CREATE TABLE IF NOT EXISTS `restaurant_ops` (`opUuid` TEXT NOT NULL, `businessId` INTEGER NOT NULL, `type` TEXT NOT NULL, `targetUuid` TEXT, `dataJson` TEXT NOT NULL, `operatorId` INTEGER, `status` TEXT NOT NULL, `error` TEXT, `createdAt` INTEGER NOT NULL, `inflightAt` INTEGER NOT NULL, PRIMARY KEY(`opUuid`))")
        // room_master_table has an id key and a nullable identity_hash. It is not among the tables
        // that b() drops or that g() checks.
        connection.executeSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 overwrites any earlier row with that id instead of
        // failing, so repeated runs keep a single row. The hash literal here is the same string
        // that the constructor receives first.
        connection.executeSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9638ae8a1d2090b91b3c950006149c57')")
    }

    /**
     * Drops the 22 tables that a() creates, each with IF EXISTS, so a table that is already
     * missing is skipped without an error. Dropping a table also removes its indices, so no DROP
     * INDEX statements are needed.
     */
    override fun b(connection: SQLiteConnection) {
        connection.executeSql("DROP TABLE IF EXISTS `print_jobs`")
        connection.executeSql("DROP TABLE IF EXISTS `outbox`")
        connection.executeSql("DROP TABLE IF EXISTS `product_cache`")
        connection.executeSql("DROP TABLE IF EXISTS `product_shop_state`")
        connection.executeSql("DROP TABLE IF EXISTS `entitlement_cache`")
        connection.executeSql("DROP TABLE IF EXISTS `category_cache`")
        connection.executeSql("DROP TABLE IF EXISTS `tax_rate_cache`")
        connection.executeSql("DROP TABLE IF EXISTS `customer_cache`")
        connection.executeSql("DROP TABLE IF EXISTS `payment_method_cache`")
        connection.executeSql("DROP TABLE IF EXISTS `config_cache`")
        connection.executeSql("DROP TABLE IF EXISTS `held_sale`")
        connection.executeSql("DROP TABLE IF EXISTS `sync_log`")
        connection.executeSql("DROP TABLE IF EXISTS `supplier_cache`")
        connection.executeSql("DROP TABLE IF EXISTS `fiscal_retry_queue`")
        // If foreign_keys is on for this connection, SQLite runs an implicit DELETE before
        // dropping sales. Its ON DELETE CASCADE clauses then empty sale_lines and sale_payments
        // before those tables are dropped below.
        connection.executeSql("DROP TABLE IF EXISTS `sales`")
        connection.executeSql("DROP TABLE IF EXISTS `sale_lines`")
        connection.executeSql("DROP TABLE IF EXISTS `sale_payments`")
        connection.executeSql("DROP TABLE IF EXISTS `combo_component_cache`")
        connection.executeSql("DROP TABLE IF EXISTS `stock_projection_journal`")
        connection.executeSql("DROP TABLE IF EXISTS `inventory_doc_cache`")
        connection.executeSql("DROP TABLE IF EXISTS `inventory_doc_line_cache`")
        connection.executeSql("DROP TABLE IF EXISTS `restaurant_ops`")
    }

    /**
     * Empty override, so this step runs no SQL on the connection.
     */
    override fun c(connection: SQLiteConnection) {}

    /**
     * Turns on foreign-key enforcement, which the CASCADE clauses on sale_lines and sale_payments
     * need. SQLite keeps this setting per connection and ignores it inside an open transaction.
     * Only then is the connection handed to database.initInvalidationTracker. That call is the
     * only use of the database field in this class.
     */
    override fun d(connection: SQLiteConnection) {
        connection.executeSql("PRAGMA foreign_keys = ON")
        database.initInvalidationTracker(connection)
    }

    /**
     * Empty override, so this step leaves the connection unchanged.
     */
    override fun e(connection: SQLiteConnection) {}

    /**
     * Delegates to RoomDatabaseUtil.clearTransactions with the same connection and does nothing
     * else.
     */
    override fun f(connection: SQLiteConnection) {
        RoomDatabaseUtil.clearTransactions(connection)
    }

    // Compares the expected schema of every entity with the one read from the database.
    override fun g(
        connection: SQLiteConnection
    ): RoomOpenDelegate.ValidationResult {
        // Every table follows the same pattern. It fills a map of expected columns keyed by name
        // plus sets of foreign keys and indices, wraps them in a TableInfo, reads the live table
        // and compares the two. In each Column, the boolean is notNull and the next integer is the
        // column's place in the primary key, with 0 for non-key columns, as the CREATE statements
        // in a() show.
        val _columnsPrintJobs = mutableMapOf<String, TableInfo.Column>()
        // Primary-key position 1 marks idempotencyKey as the only key column, matching PRIMARY
        // KEY(`idempotencyKey`) in a().
        _columnsPrintJobs.put("idempotencyKey", TableInfo.Column("idempotencyKey", "TEXT", true, 1, null, 1))
        _columnsPrintJobs.put("businessId", TableInfo.Column("businessId", "INTEGER", true, 0, null, 1))
        _columnsPrintJobs.put("terminalUuid", TableInfo.Column("terminalUuid", "TEXT", true, 0, null, 1))
        _columnsPrintJobs.put("saleUuid", TableInfo.Column("saleUuid", "TEXT", true, 0, null, 1))
        _columnsPrintJobs.put("printerTransport", TableInfo.Column("printerTransport", "TEXT", true, 0, null, 1))
        _columnsPrintJobs.put("printerAddress", TableInfo.Column("printerAddress", "TEXT", true, 0, null, 1))
        _columnsPrintJobs.put("payload", TableInfo.Column("payload", "TEXT", true, 0, null, 1))
        _columnsPrintJobs.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsPrintJobs.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0, null, 1))
        _columnsPrintJobs.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsPrintJobs.put("nextAttemptAt", TableInfo.Column("nextAttemptAt", "INTEGER", true, 0, null, 1))
        _columnsPrintJobs.put("leaseUntil", TableInfo.Column("leaseUntil", "INTEGER", true, 0, null, 1))
        // notNull false for lastError and dispatchedAt mirrors the two print_jobs columns created
        // without NOT NULL. Changing either side alone makes the tables unequal.
        _columnsPrintJobs.put("lastError", TableInfo.Column("lastError", "TEXT", false, 0, null, 1))
        _columnsPrintJobs.put("dispatchedAt", TableInfo.Column("dispatchedAt", "INTEGER", false, 0, null, 1))
        // The foreign-key set stays empty but still takes part in the comparison, matching the
        // absence of FOREIGN KEY clauses in the print_jobs statement.
        val _foreignKeysPrintJobs = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesPrintJobs = mutableSetOf<TableInfo.Index>()
        // The boolean false matches a plain CREATE INDEX. The four "ASC" entries pair one-to-one,
        // in order, with the four indexed columns.
        _indicesPrintJobs.add(TableInfo.Index("index_print_jobs_businessId_terminalUuid_status_nextAttemptAt", false, listOf("businessId", "terminalUuid", "status", "nextAttemptAt"), listOf("ASC", "ASC", "ASC", "ASC")))
        val _infoPrintJobs = TableInfo("print_jobs", _columnsPrintJobs, _foreignKeysPrintJobs, _indicesPrintJobs)
        val _existingPrintJobs = readTableInfo(connection, "print_jobs")
        // A difference in any column, key or index returns here, before outbox is read. The
        // message is the table name, the entity class in parentheses, then the expected and the
        // found TableInfo text.
        if (_infoPrintJobs != _existingPrintJobs) {
            return RoomOpenDelegate.ValidationResult(false, "print_jobs(zw.co.intuitone.pos.data.local.PrintJobEntity).\n Expected:\n" + _infoPrintJobs + "\n" + " Found:\n" + _existingPrintJobs)
        }
        val _columnsOutbox = mutableMapOf<String, TableInfo.Column>()
        // AUTOINCREMENT from a() does not appear in this expectation. id shows up only as an
        // INTEGER column at primary-key position 1.
        _columnsOutbox.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsOutbox.put("clientUuid", TableInfo.Column("clientUuid", "TEXT", true, 0, null, 1))
        _columnsOutbox.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsOutbox.put("dataJson", TableInfo.Column("dataJson", "TEXT", true, 0, null, 1))
        _columnsOutbox.put("payloadHash", TableInfo.Column("payloadHash", "TEXT", true, 0, null, 1))
        _columnsOutbox.put("signature", TableInfo.Column("signature", "TEXT", true, 0, null, 1))
        _columnsOutbox.put("originalTimestamp", TableInfo.Column("originalTimestamp", "TEXT", true, 0, null, 1))
        _columnsOutbox.put("terminalUuid", TableInfo.Column("terminalUuid", "TEXT", true, 0, null, 1))
        _columnsOutbox.put("deviceUuid", TableInfo.Column("deviceUuid", "TEXT", true, 0, null, 1))
        _columnsOutbox.put("businessId", TableInfo.Column("businessId", "INTEGER", true, 0, null, 1))
        _columnsOutbox.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsOutbox.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0, null, 1))
        _columnsOutbox.put("lastError", TableInfo.Column("lastError", "TEXT", false, 0, null, 1))
        _columnsOutbox.put("nextAttemptAt", TableInfo.Column("nextAttemptAt", "INTEGER", true, 0, null, 1))
        _columnsOutbox.put("serverTransactionId", TableInfo.Column("serverTransactionId", "INTEGER", false, 0, null, 1))
        _columnsOutbox.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysOutbox = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesOutbox = mutableSetOf<TableInfo.Index>()
        _indicesOutbox.add(TableInfo.Index("index_outbox_status", false, listOf("status"), listOf("ASC")))
        // true pairs with CREATE UNIQUE INDEX on clientUuid. The other four outbox indices are
        // expected with false.
        _indicesOutbox.add(TableInfo.Index("index_outbox_clientUuid", true, listOf("clientUuid"), listOf("ASC")))
        // The column list must keep the order status, nextAttemptAt, id from a(), because an index
        // with the same columns in another order is a different index.
        _indicesOutbox.add(TableInfo.Index("index_outbox_status_nextAttemptAt_id", false, listOf("status", "nextAttemptAt", "id"), listOf("ASC", "ASC", "ASC")))
        _indicesOutbox.add(TableInfo.Index("index_outbox_createdAt", false, listOf("createdAt"), listOf("ASC")))
        _indicesOutbox.add(TableInfo.Index("index_outbox_businessId", false, listOf("businessId"), listOf("ASC")))
        val _infoOutbox = TableInfo("outbox", _columnsOutbox, _foreignKeysOutbox, _indicesOutbox)
        val _existingOutbox = readTableInfo(connection, "outbox")
        if (_infoOutbox != _existingOutbox) {
            return RoomOpenDelegate.ValidationResult(false, "outbox(zw.co.intuitone.pos.data.local.OutboxEntity).\n Expected:\n" + _infoOutbox + "\n" + " Found:\n" + _existingOutbox)
        }
        // product_cache expects 22 columns. Since the map is keyed by column name, a column added
        // to or removed from a() without the same change here makes the comparison fail.
        val _columnsProductCache = mutableMapOf<String, TableInfo.Column>()
        _columnsProductCache.put("variationId", TableInfo.Column("variationId", "INTEGER", true, 1, null, 1))
        _columnsProductCache.put("productId", TableInfo.Column("productId", "INTEGER", true, 0, null, 1))
        _columnsProductCache.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsProductCache.put("sku", TableInfo.Column("sku", "TEXT", false, 0, null, 1))
        _columnsProductCache.put("subSku", TableInfo.Column("subSku", "TEXT", false, 0, null, 1))
        _columnsProductCache.put("barcode", TableInfo.Column("barcode", "TEXT", false, 0, null, 1))
        _columnsProductCache.put("type", TableInfo.Column("type", "TEXT", false, 0, null, 1))
        _columnsProductCache.put("categoryId", TableInfo.Column("categoryId", "INTEGER", false, 0, null, 1))
        _columnsProductCache.put("categoryName", TableInfo.Column("categoryName", "TEXT", false, 0, null, 1))
        _columnsProductCache.put("unitId", TableInfo.Column("unitId", "INTEGER", false, 0, null, 1))
        _columnsProductCache.put("taxRateId", TableInfo.Column("taxRateId", "INTEGER", false, 0, null, 1))
        _columnsProductCache.put("taxRatePercent", TableInfo.Column("taxRatePercent", "TEXT", true, 0, null, 1))
        _columnsProductCache.put("enableStock", TableInfo.Column("enableStock", "INTEGER", true, 0, null, 1))
        _columnsProductCache.put("sellPriceIncTax", TableInfo.Column("sellPriceIncTax", "TEXT", true, 0, null, 1))
        _columnsProductCache.put("qtyAvailable", TableInfo.Column("qtyAvailable", "TEXT", true, 0, null, 1))
        _columnsProductCache.put("lastPurchaseCost", TableInfo.Column("lastPurchaseCost", "TEXT", false, 0, null, 1))
        _columnsProductCache.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1))
        _columnsProductCache.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        _columnsProductCache.put("clientUuid", TableInfo.Column("clientUuid", "TEXT", false, 0, null, 1))
        _columnsProductCache.put("pendingSync", TableInfo.Column("pendingSync", "INTEGER", true, 0, null, 1))
        // The default is given as the SQL text "0", matching DEFAULT 0 in a(). A live column whose
        // stored default differs would not equal this entry.
        _columnsProductCache.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, "0", 1))
        _columnsProductCache.put("brandId", TableInfo.Column("brandId", "INTEGER", false, 0, null, 1))
        val _foreignKeysProductCache = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesProductCache = mutableSetOf<TableInfo.Index>()
        // All eight product_cache indices are expected as non-unique with one ASC column each,
        // mirroring the eight CREATE INDEX statements.
        _indicesProductCache.add(TableInfo.Index("index_product_cache_categoryId", false, listOf("categoryId"), listOf("ASC")))
        _indicesProductCache.add(TableInfo.Index("index_product_cache_sku", false, listOf("sku"), listOf("ASC")))
        _indicesProductCache.add(TableInfo.Index("index_product_cache_barcode", false, listOf("barcode"), listOf("ASC")))
        _indicesProductCache.add(TableInfo.Index("index_product_cache_subSku", false, listOf("subSku"), listOf("ASC")))
        _indicesProductCache.add(TableInfo.Index("index_product_cache_name", false, listOf("name"), listOf("ASC")))
        _indicesProductCache.add(TableInfo.Index("index_product_cache_productId", false, listOf("productId"), listOf("ASC")))
        _indicesProductCache.add(TableInfo.Index("index_product_cache_type", false, listOf("type"), listOf("ASC")))
        _indicesProductCache.add(TableInfo.Index("index_product_cache_clientUuid", false, listOf("clientUuid"), listOf("ASC")))
        val _infoProductCache = TableInfo("product_cache", _columnsProductCache, _foreignKeysProductCache, _indicesProductCache)
        val _existingProductCache = readTableInfo(connection, "product_cache")
        if (_infoProductCache != _existingProductCache) {
            return RoomOpenDelegate.ValidationResult(false, "product_cache(zw.co.intuitone.pos.data.local.ProductCacheEntity).\n Expected:\n" + _infoProductCache + "\n" + " Found:\n" + _existingProductCache)
        }
        val _columnsProductShopState = mutableMapOf<String, TableInfo.Column>()
        // Positions 1, 2 and 3 across businessId, locationId and variationId follow PRIMARY
        // KEY(`businessId`, `locationId`, `variationId`). Swapping two of the positions would
        // describe a different key.
        _columnsProductShopState.put("businessId", TableInfo.Column("businessId", "INTEGER", true, 1, null, 1))
        _columnsProductShopState.put("locationId", TableInfo.Column("locationId", "INTEGER", true, 2, null, 1))
        _columnsProductShopState.put("variationId", TableInfo.Column("variationId", "INTEGER", true, 3, null, 1))
        _columnsProductShopState.put("productId", TableInfo.Column("productId", "INTEGER", true, 0, null, 1))
        _columnsProductShopState.put("availableForSale", TableInfo.Column("availableForSale", "INTEGER", true, 0, null, 1))
        _columnsProductShopState.put("effectivePrice", TableInfo.Column("effectivePrice", "TEXT", true, 0, null, 1))
        _columnsProductShopState.put("observedVersion", TableInfo.Column("observedVersion", "TEXT", false, 0, null, 1))
        val _foreignKeysProductShopState = mutableSetOf<TableInfo.ForeignKey>()
        // The index set stays empty, because a() creates no index on product_shop_state.
        val _indicesProductShopState = mutableSetOf<TableInfo.Index>()
        val _infoProductShopState = TableInfo("product_shop_state", _columnsProductShopState, _foreignKeysProductShopState, _indicesProductShopState)
        val _existingProductShopState = readTableInfo(connection, "product_shop_state")
        if (_infoProductShopState != _existingProductShopState) {
            return RoomOpenDelegate.ValidationResult(false, "product_shop_state(zw.co.intuitone.pos.data.local.ProductShopStateEntity).\n Expected:\n" + _infoProductShopState + "\n" + " Found:\n" + _existingProductShopState)
        }
        val _columnsEntitlementCache = mutableMapOf<String, TableInfo.Column>()
        // businessId at position 1 is the single key column of entitlement_cache.
        _columnsEntitlementCache.put("businessId", TableInfo.Column("businessId", "INTEGER", true, 1, null, 1))
        _columnsEntitlementCache.put("effectiveDecision", TableInfo.Column("effectiveDecision", "TEXT", true, 0, null, 1))
        _columnsEntitlementCache.put("reason", TableInfo.Column("reason", "TEXT", false, 0, null, 1))
        _columnsEntitlementCache.put("validUntil", TableInfo.Column("validUntil", "TEXT", false, 0, null, 1))
        _columnsEntitlementCache.put("graceUntil", TableInfo.Column("graceUntil", "TEXT", false, 0, null, 1))
        _columnsEntitlementCache.put("checkedAtMillis", TableInfo.Column("checkedAtMillis", "INTEGER", true, 0, null, 1))
        val _foreignKeysEntitlementCache = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesEntitlementCache = mutableSetOf<TableInfo.Index>()
        val _infoEntitlementCache = TableInfo("entitlement_cache", _columnsEntitlementCache, _foreignKeysEntitlementCache, _indicesEntitlementCache)
        val _existingEntitlementCache = readTableInfo(connection, "entitlement_cache")
        if (_infoEntitlementCache != _existingEntitlementCache) {
            return RoomOpenDelegate.ValidationResult(false, "entitlement_cache(zw.co.intuitone.pos.data.local.EntitlementCacheEntity).\n Expected:\n" + _infoEntitlementCache + "\n" + " Found:\n" + _existingEntitlementCache)
        }
        val _columnsCategoryCache = mutableMapOf<String, TableInfo.Column>()
        _columnsCategoryCache.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCategoryCache.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsCategoryCache.put("parentId", TableInfo.Column("parentId", "INTEGER", false, 0, null, 1))
        _columnsCategoryCache.put("shortCode", TableInfo.Column("shortCode", "TEXT", false, 0, null, 1))
        _columnsCategoryCache.put("productCount", TableInfo.Column("productCount", "INTEGER", true, 0, null, 1))
        _columnsCategoryCache.put("clientUuid", TableInfo.Column("clientUuid", "TEXT", false, 0, null, 1))
        _columnsCategoryCache.put("pendingSync", TableInfo.Column("pendingSync", "INTEGER", true, 0, null, 1))
        _columnsCategoryCache.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        // sortOrder carries the default "0", matching DEFAULT 0 in category_cache. It is the only
        // column of this table with a default.
        _columnsCategoryCache.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, "0", 1))
        val _foreignKeysCategoryCache = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesCategoryCache = mutableSetOf<TableInfo.Index>()
        _indicesCategoryCache.add(TableInfo.Index("index_category_cache_name", false, listOf("name"), listOf("ASC")))
        _indicesCategoryCache.add(TableInfo.Index("index_category_cache_clientUuid", false, listOf("clientUuid"), listOf("ASC")))
        val _infoCategoryCache = TableInfo("category_cache", _columnsCategoryCache, _foreignKeysCategoryCache, _indicesCategoryCache)
        val _existingCategoryCache = readTableInfo(connection, "category_cache")
        if (_infoCategoryCache != _existingCategoryCache) {
            return RoomOpenDelegate.ValidationResult(false, "category_cache(zw.co.intuitone.pos.data.local.CategoryCacheEntity).\n Expected:\n" + _infoCategoryCache + "\n" + " Found:\n" + _existingCategoryCache)
        }
        val _columnsTaxRateCache = mutableMapOf<String, TableInfo.Column>()
        // All four tax_rate_cache columns are expected with notNull true.
        _columnsTaxRateCache.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsTaxRateCache.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsTaxRateCache.put("amountPercent", TableInfo.Column("amountPercent", "TEXT", true, 0, null, 1))
        _columnsTaxRateCache.put("isTaxGroup", TableInfo.Column("isTaxGroup", "INTEGER", true, 0, null, 1))
        val _foreignKeysTaxRateCache = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesTaxRateCache = mutableSetOf<TableInfo.Index>()
        val _infoTaxRateCache = TableInfo("tax_rate_cache", _columnsTaxRateCache, _foreignKeysTaxRateCache, _indicesTaxRateCache)
        val _existingTaxRateCache = readTableInfo(connection, "tax_rate_cache")
        if (_infoTaxRateCache != _existingTaxRateCache) {
            return RoomOpenDelegate.ValidationResult(false, "tax_rate_cache(zw.co.intuitone.pos.data.local.TaxRateCacheEntity).\n Expected:\n" + _infoTaxRateCache + "\n" + " Found:\n" + _existingTaxRateCache)
        }
        val _columnsCustomerCache = mutableMapOf<String, TableInfo.Column>()
        // customer_cache has three indices to match. mobile and customerCode are nullable in both
        // a() and here.
        _columnsCustomerCache.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCustomerCache.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsCustomerCache.put("mobile", TableInfo.Column("mobile", "TEXT", false, 0, null, 1))
        _columnsCustomerCache.put("customerCode", TableInfo.Column("customerCode", "TEXT", false, 0, null, 1))
        _columnsCustomerCache.put("isCreditAllowed", TableInfo.Column("isCreditAllowed", "INTEGER", true, 0, null, 1))
        _columnsCustomerCache.put("outstanding", TableInfo.Column("outstanding", "TEXT", false, 0, null, 1))
        _columnsCustomerCache.put("creditLimit", TableInfo.Column("creditLimit", "TEXT", false, 0, null, 1))
        val _foreignKeysCustomerCache = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesCustomerCache = mutableSetOf<TableInfo.Index>()
        _indicesCustomerCache.add(TableInfo.Index("index_customer_cache_name", false, listOf("name"), listOf("ASC")))
        _indicesCustomerCache.add(TableInfo.Index("index_customer_cache_mobile", false, listOf("mobile"), listOf("ASC")))
        _indicesCustomerCache.add(TableInfo.Index("index_customer_cache_customerCode", false, listOf("customerCode"), listOf("ASC")))
        val _infoCustomerCache = TableInfo("customer_cache", _columnsCustomerCache, _foreignKeysCustomerCache, _indicesCustomerCache)
        val _existingCustomerCache = readTableInfo(connection, "customer_cache")
        if (_infoCustomerCache != _existingCustomerCache) {
            return RoomOpenDelegate.ValidationResult(false, "customer_cache(zw.co.intuitone.pos.data.local.CustomerCacheEntity).\n Expected:\n" + _infoCustomerCache + "\n" + " Found:\n" + _existingCustomerCache)
        }
        val _columnsPaymentMethodCache = mutableMapOf<String, TableInfo.Column>()
        // key is a TEXT primary key at position 1, so the key column's type is TEXT, not INTEGER.
        _columnsPaymentMethodCache.put("key", TableInfo.Column("key", "TEXT", true, 1, null, 1))
        _columnsPaymentMethodCache.put("label", TableInfo.Column("label", "TEXT", true, 0, null, 1))
        _columnsPaymentMethodCache.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, 1))
        _columnsPaymentMethodCache.put("isCredit", TableInfo.Column("isCredit", "INTEGER", true, 0, null, 1))
        _columnsPaymentMethodCache.put("split", TableInfo.Column("split", "INTEGER", true, 0, null, 1))
        _columnsPaymentMethodCache.put("opensCashDrawer", TableInfo.Column("opensCashDrawer", "INTEGER", true, 0, null, 1))
        _columnsPaymentMethodCache.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1))
        _columnsPaymentMethodCache.put("gatewayMapped", TableInfo.Column("gatewayMapped", "INTEGER", true, 0, null, 1))
        val _foreignKeysPaymentMethodCache = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesPaymentMethodCache = mutableSetOf<TableInfo.Index>()
        val _infoPaymentMethodCache = TableInfo("payment_method_cache", _columnsPaymentMethodCache, _foreignKeysPaymentMethodCache, _indicesPaymentMethodCache)
        val _existingPaymentMethodCache = readTableInfo(connection, "payment_method_cache")
        if (_infoPaymentMethodCache != _existingPaymentMethodCache) {
            return RoomOpenDelegate.ValidationResult(false, "payment_method_cache(zw.co.intuitone.pos.data.local.PaymentMethodCacheEntity).\n Expected:\n" + _infoPaymentMethodCache + "\n" + " Found:\n" + _existingPaymentMethodCache)
        }
        val _columnsConfigCache = mutableMapOf<String, TableInfo.Column>()
        // config_cache lists 19 columns. Only businessId, fiscalizationEnabled and updatedAt are
        // expected as notNull.
        _columnsConfigCache.put("businessId", TableInfo.Column("businessId", "INTEGER", true, 1, null, 1))
        _columnsConfigCache.put("businessName", TableInfo.Column("businessName", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("currencyId", TableInfo.Column("currencyId", "INTEGER", false, 0, null, 1))
        _columnsConfigCache.put("currencySymbol", TableInfo.Column("currencySymbol", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("cashRoundingIncrement", TableInfo.Column("cashRoundingIncrement", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("taxLabel1", TableInfo.Column("taxLabel1", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("negativeStockPolicy", TableInfo.Column("negativeStockPolicy", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("fiscalizationEnabled", TableInfo.Column("fiscalizationEnabled", "INTEGER", true, 0, null, 1))
        _columnsConfigCache.put("fiscalizationProvider", TableInfo.Column("fiscalizationProvider", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("currenciesJson", TableInfo.Column("currenciesJson", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("featuresJson", TableInfo.Column("featuresJson", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("receiptJson", TableInfo.Column("receiptJson", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("paymentGatewaysJson", TableInfo.Column("paymentGatewaysJson", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("restaurantJson", TableInfo.Column("restaurantJson", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("promotionsJson", TableInfo.Column("promotionsJson", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("locationName", TableInfo.Column("locationName", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("locationId", TableInfo.Column("locationId", "INTEGER", false, 0, null, 1))
        _columnsConfigCache.put("lastDeltaSyncIso", TableInfo.Column("lastDeltaSyncIso", "TEXT", false, 0, null, 1))
        _columnsConfigCache.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysConfigCache = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesConfigCache = mutableSetOf<TableInfo.Index>()
        val _infoConfigCache = TableInfo("config_cache", _columnsConfigCache, _foreignKeysConfigCache, _indicesConfigCache)
        val _existingConfigCache = readTableInfo(connection, "config_cache")
        if (_infoConfigCache != _existingConfigCache) {
            return RoomOpenDelegate.ValidationResult(false, "config_cache(zw.co.intuitone.pos.data.local.ConfigCacheEntity).\n Expected:\n" + _infoConfigCache + "\n" + " Found:\n" + _existingConfigCache)
        }
        val _columnsHeldSale = mutableMapOf<String, TableInfo.Column>()
        _columnsHeldSale.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsHeldSale.put("clientUuid", TableInfo.Column("clientUuid", "TEXT", true, 0, null, 1))
        _columnsHeldSale.put("reference", TableInfo.Column("reference", "TEXT", true, 0, null, 1))
        _columnsHeldSale.put("customerName", TableInfo.Column("customerName", "TEXT", false, 0, null, 1))
        _columnsHeldSale.put("itemCount", TableInfo.Column("itemCount", "INTEGER", true, 0, null, 1))
        _columnsHeldSale.put("grandTotal", TableInfo.Column("grandTotal", "TEXT", true, 0, null, 1))
        _columnsHeldSale.put("cartJson", TableInfo.Column("cartJson", "TEXT", true, 0, null, 1))
        _columnsHeldSale.put("heldAt", TableInfo.Column("heldAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysHeldSale = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesHeldSale = mutableSetOf<TableInfo.Index>()
        // held_sale's single index is unique, matching CREATE UNIQUE INDEX on clientUuid.
        _indicesHeldSale.add(TableInfo.Index("index_held_sale_clientUuid", true, listOf("clientUuid"), listOf("ASC")))
        val _infoHeldSale = TableInfo("held_sale", _columnsHeldSale, _foreignKeysHeldSale, _indicesHeldSale)
        val _existingHeldSale = readTableInfo(connection, "held_sale")
        if (_infoHeldSale != _existingHeldSale) {
            return RoomOpenDelegate.ValidationResult(false, "held_sale(zw.co.intuitone.pos.data.local.HeldSaleEntity).\n Expected:\n" + _infoHeldSale + "\n" + " Found:\n" + _existingHeldSale)
        }
        val _columnsSyncLog = mutableMapOf<String, TableInfo.Column>()
        _columnsSyncLog.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSyncLog.put("at", TableInfo.Column("at", "INTEGER", true, 0, null, 1))
        _columnsSyncLog.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, 1))
        _columnsSyncLog.put("clientUuid", TableInfo.Column("clientUuid", "TEXT", false, 0, null, 1))
        _columnsSyncLog.put("outcome", TableInfo.Column("outcome", "TEXT", true, 0, null, 1))
        _columnsSyncLog.put("detail", TableInfo.Column("detail", "TEXT", false, 0, null, 1))
        val _foreignKeysSyncLog = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesSyncLog = mutableSetOf<TableInfo.Index>()
        _indicesSyncLog.add(TableInfo.Index("index_sync_log_at", false, listOf("at"), listOf("ASC")))
        // The expected column order kind, outcome, at must match the composite index from a().
        _indicesSyncLog.add(TableInfo.Index("index_sync_log_kind_outcome_at", false, listOf("kind", "outcome", "at"), listOf("ASC", "ASC", "ASC")))
        val _infoSyncLog = TableInfo("sync_log", _columnsSyncLog, _foreignKeysSyncLog, _indicesSyncLog)
        val _existingSyncLog = readTableInfo(connection, "sync_log")
        if (_infoSyncLog != _existingSyncLog) {
            return RoomOpenDelegate.ValidationResult(false, "sync_log(zw.co.intuitone.pos.data.local.SyncLogEntity).\n Expected:\n" + _infoSyncLog + "\n" + " Found:\n" + _existingSyncLog)
        }
        val _columnsSupplierCache = mutableMapOf<String, TableInfo.Column>()
        // supplier_cache expects two NOT NULL columns, with id at key position 1.
        _columnsSupplierCache.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSupplierCache.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        val _foreignKeysSupplierCache = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesSupplierCache = mutableSetOf<TableInfo.Index>()
        val _infoSupplierCache = TableInfo("supplier_cache", _columnsSupplierCache, _foreignKeysSupplierCache, _indicesSupplierCache)
        val _existingSupplierCache = readTableInfo(connection, "supplier_cache")
        if (_infoSupplierCache != _existingSupplierCache) {
            return RoomOpenDelegate.ValidationResult(false, "supplier_cache(zw.co.intuitone.pos.data.local.SupplierCacheEntity).\n Expected:\n" + _infoSupplierCache + "\n" + " Found:\n" + _existingSupplierCache)
        }
        val _columnsFiscalRetryQueue = mutableMapOf<String, TableInfo.Column>()
        _columnsFiscalRetryQueue.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsFiscalRetryQueue.put("transactionId", TableInfo.Column("transactionId", "INTEGER", true, 0, null, 1))
        _columnsFiscalRetryQueue.put("clientUuid", TableInfo.Column("clientUuid", "TEXT", false, 0, null, 1))
        _columnsFiscalRetryQueue.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsFiscalRetryQueue.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0, null, 1))
        _columnsFiscalRetryQueue.put("lastError", TableInfo.Column("lastError", "TEXT", false, 0, null, 1))
        _columnsFiscalRetryQueue.put("nextAttemptAt", TableInfo.Column("nextAttemptAt", "INTEGER", true, 0, null, 1))
        _columnsFiscalRetryQueue.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsFiscalRetryQueue.put("resolvedAt", TableInfo.Column("resolvedAt", "INTEGER", false, 0, null, 1))
        val _foreignKeysFiscalRetryQueue = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesFiscalRetryQueue = mutableSetOf<TableInfo.Index>()
        _indicesFiscalRetryQueue.add(TableInfo.Index("index_fiscal_retry_queue_status", false, listOf("status"), listOf("ASC")))
        // Of the two fiscal_retry_queue indices, only the transactionId one is unique.
        _indicesFiscalRetryQueue.add(TableInfo.Index("index_fiscal_retry_queue_transactionId", true, listOf("transactionId"), listOf("ASC")))
        val _infoFiscalRetryQueue = TableInfo("fiscal_retry_queue", _columnsFiscalRetryQueue, _foreignKeysFiscalRetryQueue, _indicesFiscalRetryQueue)
        val _existingFiscalRetryQueue = readTableInfo(connection, "fiscal_retry_queue")
        if (_infoFiscalRetryQueue != _existingFiscalRetryQueue) {
            return RoomOpenDelegate.ValidationResult(false, "fiscal_retry_queue(zw.co.intuitone.pos.data.local.FiscalRetryQueueEntity).\n Expected:\n" + _infoFiscalRetryQueue + "\n" + " Found:\n" + _existingFiscalRetryQueue)
        }
        val _columnsSales = mutableMapOf<String, TableInfo.Column>()
        // sales lists 26 columns here. Its own foreign-key set is empty, because the references to
        // sales are declared on sale_lines and sale_payments and are checked with them.
        _columnsSales.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSales.put("clientUuid", TableInfo.Column("clientUuid", "TEXT", true, 0, null, 1))
        _columnsSales.put("serverTransactionId", TableInfo.Column("serverTransactionId", "INTEGER", false, 0, null, 1))
        _columnsSales.put("receiptNo", TableInfo.Column("receiptNo", "TEXT", true, 0, null, 1))
        _columnsSales.put("invoiceNo", TableInfo.Column("invoiceNo", "TEXT", false, 0, null, 1))
        _columnsSales.put("transactionDate", TableInfo.Column("transactionDate", "TEXT", true, 0, null, 1))
        _columnsSales.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsSales.put("customerId", TableInfo.Column("customerId", "INTEGER", false, 0, null, 1))
        _columnsSales.put("customerName", TableInfo.Column("customerName", "TEXT", false, 0, null, 1))
        _columnsSales.put("cashierId", TableInfo.Column("cashierId", "INTEGER", false, 0, null, 1))
        _columnsSales.put("cashierName", TableInfo.Column("cashierName", "TEXT", false, 0, null, 1))
        _columnsSales.put("totalAmount", TableInfo.Column("totalAmount", "TEXT", true, 0, null, 1))
        _columnsSales.put("totalPaid", TableInfo.Column("totalPaid", "TEXT", true, 0, null, 1))
        _columnsSales.put("changeAmount", TableInfo.Column("changeAmount", "TEXT", true, 0, null, 1))
        _columnsSales.put("paymentStatus", TableInfo.Column("paymentStatus", "TEXT", true, 0, null, 1))
        _columnsSales.put("syncStatus", TableInfo.Column("syncStatus", "TEXT", true, 0, null, 1))
        _columnsSales.put("returnParentId", TableInfo.Column("returnParentId", "INTEGER", false, 0, null, 1))
        _columnsSales.put("businessId", TableInfo.Column("businessId", "INTEGER", true, 0, null, 1))
        _columnsSales.put("isFiscal", TableInfo.Column("isFiscal", "INTEGER", true, 0, null, 1))
        _columnsSales.put("fiscalStatus", TableInfo.Column("fiscalStatus", "TEXT", false, 0, null, 1))
        _columnsSales.put("fiscalReceiptNo", TableInfo.Column("fiscalReceiptNo", "TEXT", false, 0, null, 1))
        _columnsSales.put("verificationCode", TableInfo.Column("verificationCode", "TEXT", false, 0, null, 1))
        _columnsSales.put("fiscalDay", TableInfo.Column("fiscalDay", "TEXT", false, 0, null, 1))
        _columnsSales.put("qrText", TableInfo.Column("qrText", "TEXT", false, 0, null, 1))
        _columnsSales.put("qrImage", TableInfo.Column("qrImage", "TEXT", false, 0, null, 1))
        _columnsSales.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysSales = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesSales = mutableSetOf<TableInfo.Index>()
        // Of the six sales indices, only the clientUuid one is unique.
        _indicesSales.add(TableInfo.Index("index_sales_clientUuid", true, listOf("clientUuid"), listOf("ASC")))
        _indicesSales.add(TableInfo.Index("index_sales_transactionDate", false, listOf("transactionDate"), listOf("ASC")))
        _indicesSales.add(TableInfo.Index("index_sales_serverTransactionId", false, listOf("serverTransactionId"), listOf("ASC")))
        _indicesSales.add(TableInfo.Index("index_sales_cashierId", false, listOf("cashierId"), listOf("ASC")))
        _indicesSales.add(TableInfo.Index("index_sales_syncStatus", false, listOf("syncStatus"), listOf("ASC")))
        _indicesSales.add(TableInfo.Index("index_sales_businessId", false, listOf("businessId"), listOf("ASC")))
        val _infoSales = TableInfo("sales", _columnsSales, _foreignKeysSales, _indicesSales)
        val _existingSales = readTableInfo(connection, "sales")
        if (_infoSales != _existingSales) {
            return RoomOpenDelegate.ValidationResult(false, "sales(zw.co.intuitone.pos.data.local.SaleEntity).\n Expected:\n" + _infoSales + "\n" + " Found:\n" + _existingSales)
        }
        val _columnsSaleLines = mutableMapOf<String, TableInfo.Column>()
        _columnsSaleLines.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSaleLines.put("saleId", TableInfo.Column("saleId", "INTEGER", true, 0, null, 1))
        _columnsSaleLines.put("productId", TableInfo.Column("productId", "INTEGER", true, 0, null, 1))
        _columnsSaleLines.put("variationId", TableInfo.Column("variationId", "INTEGER", true, 0, null, 1))
        _columnsSaleLines.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsSaleLines.put("quantity", TableInfo.Column("quantity", "TEXT", true, 0, null, 1))
        _columnsSaleLines.put("unitPriceIncTax", TableInfo.Column("unitPriceIncTax", "TEXT", true, 0, null, 1))
        _columnsSaleLines.put("discountAmount", TableInfo.Column("discountAmount", "TEXT", true, 0, null, 1))
        _columnsSaleLines.put("discountType", TableInfo.Column("discountType", "TEXT", true, 0, null, 1))
        _columnsSaleLines.put("lineTotal", TableInfo.Column("lineTotal", "TEXT", true, 0, null, 1))
        _columnsSaleLines.put("taxRateId", TableInfo.Column("taxRateId", "INTEGER", false, 0, null, 1))
        _columnsSaleLines.put("taxAmount", TableInfo.Column("taxAmount", "TEXT", true, 0, null, 1))
        val _foreignKeysSaleLines = mutableSetOf<TableInfo.ForeignKey>()
        // The arguments read as: references table sales, on delete CASCADE, on update NO ACTION,
        // local column saleId, remote column id. This matches the clause in a(), which writes the
        // update action first.
        _foreignKeysSaleLines.add(TableInfo.ForeignKey("sales", "CASCADE", "NO ACTION", listOf("saleId"), listOf("id")))
        val _indicesSaleLines = mutableSetOf<TableInfo.Index>()
        _indicesSaleLines.add(TableInfo.Index("index_sale_lines_saleId", false, listOf("saleId"), listOf("ASC")))
        val _infoSaleLines = TableInfo("sale_lines", _columnsSaleLines, _foreignKeysSaleLines, _indicesSaleLines)
        val _existingSaleLines = readTableInfo(connection, "sale_lines")
        if (_infoSaleLines != _existingSaleLines) {
            return RoomOpenDelegate.ValidationResult(false, "sale_lines(zw.co.intuitone.pos.data.local.SaleLineEntity).\n Expected:\n" + _infoSaleLines + "\n" + " Found:\n" + _existingSaleLines)
        }
        val _columnsSalePayments = mutableMapOf<String, TableInfo.Column>()
        _columnsSalePayments.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSalePayments.put("saleId", TableInfo.Column("saleId", "INTEGER", true, 0, null, 1))
        _columnsSalePayments.put("method", TableInfo.Column("method", "TEXT", true, 0, null, 1))
        _columnsSalePayments.put("amount", TableInfo.Column("amount", "TEXT", true, 0, null, 1))
        _columnsSalePayments.put("tendered", TableInfo.Column("tendered", "TEXT", true, 0, null, 1))
        _columnsSalePayments.put("change", TableInfo.Column("change", "TEXT", true, 0, null, 1))
        _columnsSalePayments.put("altCurrencyCode", TableInfo.Column("altCurrencyCode", "TEXT", false, 0, null, 1))
        _columnsSalePayments.put("altCurrencyAmount", TableInfo.Column("altCurrencyAmount", "TEXT", false, 0, null, 1))
        val _foreignKeysSalePayments = mutableSetOf<TableInfo.ForeignKey>()
        // sale_payments expects the same reference as sale_lines: saleId to sales.id, with CASCADE
        // on delete and NO ACTION on update.
        _foreignKeysSalePayments.add(TableInfo.ForeignKey("sales", "CASCADE", "NO ACTION", listOf("saleId"), listOf("id")))
        val _indicesSalePayments = mutableSetOf<TableInfo.Index>()
        _indicesSalePayments.add(TableInfo.Index("index_sale_payments_saleId", false, listOf("saleId"), listOf("ASC")))
        val _infoSalePayments = TableInfo("sale_payments", _columnsSalePayments, _foreignKeysSalePayments, _indicesSalePayments)
        val _existingSalePayments = readTableInfo(connection, "sale_payments")
        if (_infoSalePayments != _existingSalePayments) {
            return RoomOpenDelegate.ValidationResult(false, "sale_payments(zw.co.intuitone.pos.data.local.SalePaymentEntity).\n Expected:\n" + _infoSalePayments + "\n" + " Found:\n" + _existingSalePayments)
        }
        val _columnsComboComponentCache = mutableMapOf<String, TableInfo.Column>()
        // productId at position 1 and variationId at position 2 follow the PRIMARY KEY order in
        // a().
        _columnsComboComponentCache.put("productId", TableInfo.Column("productId", "INTEGER", true, 1, null, 1))
        _columnsComboComponentCache.put("variationId", TableInfo.Column("variationId", "INTEGER", true, 2, null, 1))
        _columnsComboComponentCache.put("quantity", TableInfo.Column("quantity", "TEXT", true, 0, null, 1))
        _columnsComboComponentCache.put("unitId", TableInfo.Column("unitId", "INTEGER", false, 0, null, 1))
        _columnsComboComponentCache.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsComboComponentCache.put("sku", TableInfo.Column("sku", "TEXT", false, 0, null, 1))
        _columnsComboComponentCache.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysComboComponentCache = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesComboComponentCache = mutableSetOf<TableInfo.Index>()
        _indicesComboComponentCache.add(TableInfo.Index("index_combo_component_cache_productId", false, listOf("productId"), listOf("ASC")))
        _indicesComboComponentCache.add(TableInfo.Index("index_combo_component_cache_variationId", false, listOf("variationId"), listOf("ASC")))
        val _infoComboComponentCache = TableInfo("combo_component_cache", _columnsComboComponentCache, _foreignKeysComboComponentCache, _indicesComboComponentCache)
        val _existingComboComponentCache = readTableInfo(connection, "combo_component_cache")
        if (_infoComboComponentCache != _existingComboComponentCache) {
            return RoomOpenDelegate.ValidationResult(false, "combo_component_cache(zw.co.intuitone.pos.data.local.ComboComponentCacheEntity).\n Expected:\n" + _infoComboComponentCache + "\n" + " Found:\n" + _existingComboComponentCache)
        }
        val _columnsStockProjectionJournal = mutableMapOf<String, TableInfo.Column>()
        // clientUuid at position 1 and variationId at position 2 form the journal's composite key.
        _columnsStockProjectionJournal.put("clientUuid", TableInfo.Column("clientUuid", "TEXT", true, 1, null, 1))
        _columnsStockProjectionJournal.put("variationId", TableInfo.Column("variationId", "INTEGER", true, 2, null, 1))
        _columnsStockProjectionJournal.put("delta", TableInfo.Column("delta", "TEXT", true, 0, null, 1))
        _columnsStockProjectionJournal.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysStockProjectionJournal = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesStockProjectionJournal = mutableSetOf<TableInfo.Index>()
        _indicesStockProjectionJournal.add(TableInfo.Index("index_stock_projection_journal_clientUuid", false, listOf("clientUuid"), listOf("ASC")))
        _indicesStockProjectionJournal.add(TableInfo.Index("index_stock_projection_journal_variationId", false, listOf("variationId"), listOf("ASC")))
        val _infoStockProjectionJournal = TableInfo("stock_projection_journal", _columnsStockProjectionJournal, _foreignKeysStockProjectionJournal, _indicesStockProjectionJournal)
        val _existingStockProjectionJournal = readTableInfo(connection, "stock_projection_journal")
        if (_infoStockProjectionJournal != _existingStockProjectionJournal) {
            return RoomOpenDelegate.ValidationResult(false, "stock_projection_journal(zw.co.intuitone.pos.data.local.StockProjectionJournalEntity).\n Expected:\n" + _infoStockProjectionJournal + "\n" + " Found:\n" + _existingStockProjectionJournal)
        }
        val _columnsInventoryDocCache = mutableMapOf<String, TableInfo.Column>()
        // kind at position 1 and docId at position 2 follow PRIMARY KEY(`kind`, `docId`).
        _columnsInventoryDocCache.put("kind", TableInfo.Column("kind", "TEXT", true, 1, null, 1))
        _columnsInventoryDocCache.put("docId", TableInfo.Column("docId", "INTEGER", true, 2, null, 1))
        _columnsInventoryDocCache.put("reference", TableInfo.Column("reference", "TEXT", true, 0, null, 1))
        _columnsInventoryDocCache.put("counterparty", TableInfo.Column("counterparty", "TEXT", false, 0, null, 1))
        _columnsInventoryDocCache.put("location", TableInfo.Column("location", "TEXT", false, 0, null, 1))
        _columnsInventoryDocCache.put("date", TableInfo.Column("date", "TEXT", false, 0, null, 1))
        _columnsInventoryDocCache.put("total", TableInfo.Column("total", "TEXT", true, 0, null, 1))
        _columnsInventoryDocCache.put("status", TableInfo.Column("status", "TEXT", false, 0, null, 1))
        _columnsInventoryDocCache.put("createdBy", TableInfo.Column("createdBy", "TEXT", false, 0, null, 1))
        _columnsInventoryDocCache.put("paymentType", TableInfo.Column("paymentType", "TEXT", false, 0, null, 1))
        _columnsInventoryDocCache.put("paymentStatus", TableInfo.Column("paymentStatus", "TEXT", false, 0, null, 1))
        _columnsInventoryDocCache.put("reason", TableInfo.Column("reason", "TEXT", false, 0, null, 1))
        _columnsInventoryDocCache.put("detailCachedAt", TableInfo.Column("detailCachedAt", "INTEGER", false, 0, null, 1))
        _columnsInventoryDocCache.put("cachedAt", TableInfo.Column("cachedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysInventoryDocCache = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesInventoryDocCache = mutableSetOf<TableInfo.Index>()
        _indicesInventoryDocCache.add(TableInfo.Index("index_inventory_doc_cache_kind", false, listOf("kind"), listOf("ASC")))
        _indicesInventoryDocCache.add(TableInfo.Index("index_inventory_doc_cache_date", false, listOf("date"), listOf("ASC")))
        val _infoInventoryDocCache = TableInfo("inventory_doc_cache", _columnsInventoryDocCache, _foreignKeysInventoryDocCache, _indicesInventoryDocCache)
        val _existingInventoryDocCache = readTableInfo(connection, "inventory_doc_cache")
        if (_infoInventoryDocCache != _existingInventoryDocCache) {
            return RoomOpenDelegate.ValidationResult(false, "inventory_doc_cache(zw.co.intuitone.pos.data.local.InventoryDocCacheEntity).\n Expected:\n" + _infoInventoryDocCache + "\n" + " Found:\n" + _existingInventoryDocCache)
        }
        val _columnsInventoryDocLineCache = mutableMapOf<String, TableInfo.Column>()
        _columnsInventoryDocLineCache.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsInventoryDocLineCache.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, 1))
        _columnsInventoryDocLineCache.put("docId", TableInfo.Column("docId", "INTEGER", true, 0, null, 1))
        _columnsInventoryDocLineCache.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsInventoryDocLineCache.put("sku", TableInfo.Column("sku", "TEXT", false, 0, null, 1))
        _columnsInventoryDocLineCache.put("unit", TableInfo.Column("unit", "TEXT", false, 0, null, 1))
        _columnsInventoryDocLineCache.put("quantity", TableInfo.Column("quantity", "TEXT", true, 0, null, 1))
        _columnsInventoryDocLineCache.put("cost", TableInfo.Column("cost", "TEXT", false, 0, null, 1))
        _columnsInventoryDocLineCache.put("currentStock", TableInfo.Column("currentStock", "TEXT", false, 0, null, 1))
        _columnsInventoryDocLineCache.put("newStock", TableInfo.Column("newStock", "TEXT", false, 0, null, 1))
        _columnsInventoryDocLineCache.put("amount", TableInfo.Column("amount", "TEXT", false, 0, null, 1))
        // The foreign-key set stays empty, matching the lack of a FOREIGN KEY clause on
        // inventory_doc_line_cache.
        val _foreignKeysInventoryDocLineCache = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesInventoryDocLineCache = mutableSetOf<TableInfo.Index>()
        // The two-column index keeps kind before docId, in the same order as a().
        _indicesInventoryDocLineCache.add(TableInfo.Index("index_inventory_doc_line_cache_kind_docId", false, listOf("kind", "docId"), listOf("ASC", "ASC")))
        val _infoInventoryDocLineCache = TableInfo("inventory_doc_line_cache", _columnsInventoryDocLineCache, _foreignKeysInventoryDocLineCache, _indicesInventoryDocLineCache)
        val _existingInventoryDocLineCache = readTableInfo(connection, "inventory_doc_line_cache")
        if (_infoInventoryDocLineCache != _existingInventoryDocLineCache) {
            return RoomOpenDelegate.ValidationResult(false, "inventory_doc_line_cache(zw.co.intuitone.pos.data.local.InventoryDocLineCacheEntity).\n Expected:\n" + _infoInventoryDocLineCache + "\n" + " Found:\n" + _existingInventoryDocLineCache)
        }
        val _columnsRestaurantOps = mutableMapOf<String, TableInfo.Column>()
        // opUuid is a TEXT primary key at position 1, and restaurant_ops has no indices to match.
        _columnsRestaurantOps.put("opUuid", TableInfo.Column("opUuid", "TEXT", true, 1, null, 1))
        _columnsRestaurantOps.put("businessId", TableInfo.Column("businessId", "INTEGER", true, 0, null, 1))
        _columnsRestaurantOps.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsRestaurantOps.put("targetUuid", TableInfo.Column("targetUuid", "TEXT", false, 0, null, 1))
        _columnsRestaurantOps.put("dataJson", TableInfo.Column("dataJson", "TEXT", true, 0, null, 1))
        _columnsRestaurantOps.put("operatorId", TableInfo.Column("operatorId", "INTEGER", false, 0, null, 1))
        _columnsRestaurantOps.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsRestaurantOps.put("error", TableInfo.Column("error", "TEXT", false, 0, null, 1))
        _columnsRestaurantOps.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsRestaurantOps.put("inflightAt", TableInfo.Column("inflightAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysRestaurantOps = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesRestaurantOps = mutableSetOf<TableInfo.Index>()
        val _infoRestaurantOps = TableInfo("restaurant_ops", _columnsRestaurantOps, _foreignKeysRestaurantOps, _indicesRestaurantOps)
        val _existingRestaurantOps = readTableInfo(connection, "restaurant_ops")
        if (_infoRestaurantOps != _existingRestaurantOps) {
            return RoomOpenDelegate.ValidationResult(false, "restaurant_ops(zw.co.intuitone.pos.data.local.RestaurantOpEntity).\n Expected:\n" + _infoRestaurantOps + "\n" + " Found:\n" + _existingRestaurantOps)
        }
        // Reached only when all 22 tables compared equal. The message is null in this case,
        // because there is nothing to report.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
