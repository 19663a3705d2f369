/*
 * Writes entity objects into SQLite tables through one adapter whose integer kind picks both the
 * INSERT text and the matching column binder. Callers use insert, insertAll or insertAndGetId.
 * Each of these prepares insertSql() on the given connection, fills the placeholders through
 * bindEntity and steps the statement. The kind fixed at construction is the only state, so
 * insertSql() and bindEntity agree as long as each branch binds its placeholders in the SQL's
 * column order. Conflict handling differs by table, with REPLACE, IGNORE and ABORT variants, and
 * insertAndGetId reports -1 when nothing was written.
 */
package app.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.ui2.ChangesCountUtil

/**
 * Insert adapter shared by all cached and local entities. [kind] selects the entity type,
 * its INSERT statement and the order in which its columns are bound.
 */
class __InsertAdapter_CategoryCacheEntity(val kind: Int) {

    /**
     * Casts the untyped entity to the class chosen by kind and binds its fields to 1-based
     * parameter positions. The positions must match the column list in insertSql() for the same
     * kind. Each branch casts before binding anything, so a wrong entity type throws
     * ClassCastException with no parameters set. Nullable fields go through bindNull, Booleans
     * become 1L or 0L, and Int fields are widened with toLong().
     */
    fun bindEntity(__stmt: SQLiteStatement, __entity: Any) {
        // Only 0 to 20 have their own branches. Any other value, such as 21 or -3, falls into the
        // else branch and is treated as a tax-rate entity.
        when (kind) {
            // Binds nine parameters for category_cache. A null parentId is stored as SQL NULL, not
            // 0, so a category without a parent stays distinguishable from one whose parent id is
            // 0.
            0 -> run {
                val e = __entity as CategoryCacheEntity
                __stmt.bindLong(1, e.id)
                __stmt.bindText(2, e.name)
                val __pid = e.parentId
                if (__pid == null) __stmt.bindNull(3) else __stmt.bindLong(3, __pid)
                val __pic = e.shortCode
                if (__pic == null) __stmt.bindNull(4) else __stmt.bindText(4, __pic)
                __stmt.bindLong(5, e.productCount.toLong())
                val __puc = e.clientUuid
                if (__puc == null) __stmt.bindNull(6) else __stmt.bindText(6, __puc)
                // The Boolean is stored as an integer flag: true binds 1 and false binds 0.
                __stmt.bindLong(7, if (e.pendingSync) 1L else 0L)
                __stmt.bindLong(8, e.updatedAt)
                __stmt.bindLong(9, e.sortOrder.toLong())
            }
            // Binds combo_component_cache. It has no id column, so the row's identity comes from
            // the columns themselves, with productId and variationId bound first.
            1 -> run {
                val e = __entity as ComboComponentCacheEntity
                __stmt.bindLong(1, e.productId)
                __stmt.bindLong(2, e.variationId)
                // quantity is bound as text rather than as a number, so whatever string form the
                // entity holds is stored unchanged.
                __stmt.bindText(3, e.quantity)
                val __pup = e.unitId
                if (__pup == null) __stmt.bindNull(4) else __stmt.bindLong(4, __pup)
                val __puu = e.name
                if (__puu == null) __stmt.bindNull(5) else __stmt.bindText(5, __puu)
                val __pun = e.sku
                if (__pun == null) __stmt.bindNull(6) else __stmt.bindText(6, __pun)
                __stmt.bindLong(7, e.updatedAt)
            }
            // Binds 19 parameters for config_cache, keyed by businessId. The *Json fields are
            // stored as raw text strings. The adapter does not parse or validate them.
            2 -> run {
                val e = __entity as ConfigCacheEntity
                __stmt.bindLong(1, e.businessId)
                val __pbn = e.businessName
                if (__pbn == null) __stmt.bindNull(2) else __stmt.bindText(2, __pbn)
                val __pci = e.currencyId
                if (__pci == null) __stmt.bindNull(3) else __stmt.bindLong(3, __pci)
                val __pcs = e.currencySymbol
                if (__pcs == null) __stmt.bindNull(4) else __stmt.bindText(4, __pcs)
                val __pcr = e.cashRoundingIncrement
                if (__pcr == null) __stmt.bindNull(5) else __stmt.bindText(5, __pcr)
                val __ptl = e.taxLabel1
                if (__ptl == null) __stmt.bindNull(6) else __stmt.bindText(6, __ptl)
                val __pnu = e.negativeStockPolicy
                if (__pnu == null) __stmt.bindNull(7) else __stmt.bindText(7, __pnu)
                // fiscalizationEnabled is the only non-null flag in this branch and becomes 1L or
                // 0L. The fields around it all bind NULL when absent.
                __stmt.bindLong(8, if (e.fiscalizationEnabled) 1L else 0L)
                val __put = e.fiscalizationProvider
                if (__put == null) __stmt.bindNull(9) else __stmt.bindText(9, __put)
                val __puc = e.currenciesJson
                if (__puc == null) __stmt.bindNull(10) else __stmt.bindText(10, __puc)
                val __pur = e.featuresJson
                if (__pur == null) __stmt.bindNull(11) else __stmt.bindText(11, __pur)
                val __pre = e.receiptJson
                if (__pre == null) __stmt.bindNull(12) else __stmt.bindText(12, __pre)
                val __pst = e.paymentGatewaysJson
                if (__pst == null) __stmt.bindNull(13) else __stmt.bindText(13, __pst)
                val __pva = e.restaurantJson
                if (__pva == null) __stmt.bindNull(14) else __stmt.bindText(14, __pva)
                val __pli = e.promotionsJson
                if (__pli == null) __stmt.bindNull(15) else __stmt.bindText(15, __pli)
                val __plu = e.locationName
                if (__plu == null) __stmt.bindNull(16) else __stmt.bindText(16, __plu)
                val __plo = e.locationId
                if (__plo == null) __stmt.bindNull(17) else __stmt.bindLong(17, __plo)
                val __plt = e.lastDeltaSyncIso
                if (__plt == null) __stmt.bindNull(18) else __stmt.bindText(18, __plt)
                __stmt.bindLong(19, e.updatedAt)
            }
            3 -> run {
                // Binds customer_cache. outstanding and creditLimit are nullable text, so a
                // missing limit is stored as NULL rather than as "0".
                val e = __entity as CustomerCacheEntity
                __stmt.bindLong(1, e.id)
                __stmt.bindText(2, e.name)
                val __pmo = e.mobile
                if (__pmo == null) __stmt.bindNull(3) else __stmt.bindText(3, __pmo)
                val __pcu = e.customerCode
                if (__pcu == null) __stmt.bindNull(4) else __stmt.bindText(4, __pcu)
                __stmt.bindLong(5, if (e.isCreditAllowed) 1L else 0L)
                val __pou = e.outstanding
                if (__pou == null) __stmt.bindNull(6) else __stmt.bindText(6, __pou)
                val __pcr = e.creditLimit
                if (__pcr == null) __stmt.bindNull(7) else __stmt.bindText(7, __pcr)
            }
            4 -> run {
                // Binds entitlement_cache. validUntil and graceUntil are bound as text, while
                // checkedAtMillis is bound as a long, so the two kinds of time value are stored in
                // different forms.
                val e = __entity as EntitlementCacheEntity
                __stmt.bindLong(1, e.businessId)
                __stmt.bindText(2, e.effectiveDecision)
                val __pre = e.reason
                if (__pre == null) __stmt.bindNull(3) else __stmt.bindText(3, __pre)
                val __pva = e.validUntil
                if (__pva == null) __stmt.bindNull(4) else __stmt.bindText(4, __pva)
                val __pgr = e.graceUntil
                if (__pgr == null) __stmt.bindNull(5) else __stmt.bindText(5, __pgr)
                __stmt.bindLong(6, e.checkedAtMillis)
            }
            5 -> run {
                // Binds fiscal_retry_queue. The id bound here passes through nullif(?, 0) in the
                // SQL, so an entity with id 0 inserts NULL for id.
                val e = __entity as FiscalRetryQueueEntity
                __stmt.bindLong(1, e.id)
                __stmt.bindLong(2, e.transactionId)
                val __pcl = e.clientUuid
                if (__pcl == null) __stmt.bindNull(3) else __stmt.bindText(3, __pcl)
                __stmt.bindText(4, e.status)
                __stmt.bindLong(5, e.attempts.toLong())
                val __ple = e.lastError
                if (__ple == null) __stmt.bindNull(6) else __stmt.bindText(6, __ple)
                __stmt.bindLong(7, e.nextAttemptAt)
                __stmt.bindLong(8, e.createdAt)
                val __pre = e.resolvedAt
                if (__pre == null) __stmt.bindNull(9) else __stmt.bindLong(9, __pre)
            }
            // Binds held_sale. Its id also goes through nullif(?, 0), and the table uses OR
            // REPLACE, so a nonzero id that conflicts with a stored row replaces that row.
            6 -> run {
                val e = __entity as HeldSaleEntity
                __stmt.bindLong(1, e.id)
                __stmt.bindText(2, e.clientUuid)
                __stmt.bindText(3, e.reference)
                val __pcu = e.customerName
                if (__pcu == null) __stmt.bindNull(4) else __stmt.bindText(4, __pcu)
                __stmt.bindLong(5, e.itemCount.toLong())
                __stmt.bindText(6, e.grandTotal)
                __stmt.bindText(7, e.cartJson)
                __stmt.bindLong(8, e.heldAt)
            }
            7 -> run {
                // Binds inventory_doc_cache. The first parameter is the entity's text kind field,
                // not this adapter's kind. docId follows it, and the table has no separate id
                // column.
                val e = __entity as InventoryDocCacheEntity
                __stmt.bindText(1, e.kind)
                __stmt.bindLong(2, e.docId)
                __stmt.bindText(3, e.reference)
                val __pcy = e.counterparty
                if (__pcy == null) __stmt.bindNull(4) else __stmt.bindText(4, __pcy)
                val __ple = e.location
                if (__ple == null) __stmt.bindNull(5) else __stmt.bindText(5, __ple)
                val __pda = e.date
                if (__pda == null) __stmt.bindNull(6) else __stmt.bindText(6, __pda)
                __stmt.bindText(7, e.total)
                val __pst = e.status
                if (__pst == null) __stmt.bindNull(8) else __stmt.bindText(8, __pst)
                val __pcy_ = e.createdBy
                if (__pcy_ == null) __stmt.bindNull(9) else __stmt.bindText(9, __pcy_)
                val __ppe = e.paymentType
                if (__ppe == null) __stmt.bindNull(10) else __stmt.bindText(10, __ppe)
                val __ppa = e.paymentStatus
                if (__ppa == null) __stmt.bindNull(11) else __stmt.bindText(11, __ppa)
                val __pre = e.reason
                if (__pre == null) __stmt.bindNull(12) else __stmt.bindText(12, __pre)
                val __pde = e.detailCachedAt
                if (__pde == null) __stmt.bindNull(13) else __stmt.bindLong(13, __pde)
                __stmt.bindLong(14, e.cachedAt)
            }
            8 -> run {
                // Binds inventory_doc_line_cache. Here the text kind and docId come after an id
                // that passes through nullif(?, 0).
                val e = __entity as InventoryDocLineCacheEntity
                __stmt.bindLong(1, e.id)
                __stmt.bindText(2, e.kind)
                __stmt.bindLong(3, e.docId)
                __stmt.bindText(4, e.name)
                val __psk = e.sku
                if (__psk == null) __stmt.bindNull(5) else __stmt.bindText(5, __psk)
                val __pun = e.unit
                if (__pun == null) __stmt.bindNull(6) else __stmt.bindText(6, __pun)
                __stmt.bindText(7, e.quantity)
                val __pco = e.cost
                if (__pco == null) __stmt.bindNull(8) else __stmt.bindText(8, __pco)
                val __pcu = e.currentStock
                if (__pcu == null) __stmt.bindNull(9) else __stmt.bindText(9, __pcu)
                val __pne = e.newStock
                if (__pne == null) __stmt.bindNull(10) else __stmt.bindText(10, __pne)
                val __pam = e.amount
                if (__pam == null) __stmt.bindNull(11) else __stmt.bindText(11, __pam)
            }
            9 -> run {
                // Binds 16 parameters for outbox. Most are non-null text, and only lastError and
                // serverTransactionId may bind NULL. With OR IGNORE, a row that hits a uniqueness
                // conflict is skipped and no error is raised.
                val e = __entity as OutboxEntity
                __stmt.bindLong(1, e.id)
                __stmt.bindText(2, e.clientUuid)
                __stmt.bindText(3, e.type)
                __stmt.bindText(4, e.dataJson)
                __stmt.bindText(5, e.payloadHash)
                __stmt.bindText(6, e.signature)
                __stmt.bindText(7, e.originalTimestamp)
                __stmt.bindText(8, e.terminalUuid)
                __stmt.bindText(9, e.deviceUuid)
                __stmt.bindLong(10, e.businessId)
                __stmt.bindText(11, e.status)
                __stmt.bindLong(12, e.attempts.toLong())
                val __ple = e.lastError
                if (__ple == null) __stmt.bindNull(13) else __stmt.bindText(13, __ple)
                __stmt.bindLong(14, e.nextAttemptAt)
                val __pse = e.serverTransactionId
                if (__pse == null) __stmt.bindNull(15) else __stmt.bindLong(15, __pse)
                __stmt.bindLong(16, e.createdAt)
            }
            10 -> run {
                // Binds payment_method_cache, keyed by the text key in position 1. Five Boolean
                // columns each become 1L or 0L.
                val e = __entity as PaymentMethodCacheEntity
                __stmt.bindText(1, e.key)
                __stmt.bindText(2, e.label)
                __stmt.bindLong(3, if (e.enabled) 1L else 0L)
                __stmt.bindLong(4, if (e.isCredit) 1L else 0L)
                __stmt.bindLong(5, if (e.split) 1L else 0L)
                __stmt.bindLong(6, if (e.opensCashDrawer) 1L else 0L)
                __stmt.bindLong(7, e.sortOrder.toLong())
                __stmt.bindLong(8, if (e.gatewayMapped) 1L else 0L)
            }
            11 -> run {
                // Binds print_jobs, starting with idempotencyKey as text. The table uses OR
                // IGNORE, so a conflicting row is dropped rather than overwritten.
                val e = __entity as PrintJobEntity
                __stmt.bindText(1, e.idempotencyKey)
                __stmt.bindLong(2, e.businessId)
                __stmt.bindText(3, e.terminalUuid)
                __stmt.bindText(4, e.saleUuid)
                __stmt.bindText(5, e.printerTransport)
                __stmt.bindText(6, e.printerAddress)
                __stmt.bindText(7, e.payload)
                __stmt.bindText(8, e.status)
                __stmt.bindLong(9, e.attempts.toLong())
                __stmt.bindLong(10, e.createdAt)
                __stmt.bindLong(11, e.nextAttemptAt)
                __stmt.bindLong(12, e.leaseUntil)
                val __ple = e.lastError
                if (__ple == null) __stmt.bindNull(13) else __stmt.bindText(13, __ple)
                val __pdi = e.dispatchedAt
                if (__pdi == null) __stmt.bindNull(14) else __stmt.bindLong(14, __pdi)
            }
            12 -> run {
                // Binds 22 parameters for product_cache, with variationId first. Price, tax
                // percent and quantity values are stored as text, and the flags become 1L or 0L.
                val e = __entity as ProductCacheEntity
                __stmt.bindLong(1, e.variationId)
                __stmt.bindLong(2, e.productId)
                __stmt.bindText(3, e.name)
                val __psk = e.sku
                if (__psk == null) __stmt.bindNull(4) else __stmt.bindText(4, __psk)
                val __psu = e.subSku
                if (__psu == null) __stmt.bindNull(5) else __stmt.bindText(5, __psu)
                val __pba = e.barcode
                if (__pba == null) __stmt.bindNull(6) else __stmt.bindText(6, __pba)
                val __pty = e.type
                if (__pty == null) __stmt.bindNull(7) else __stmt.bindText(7, __pty)
                val __pca = e.categoryId
                if (__pca == null) __stmt.bindNull(8) else __stmt.bindLong(8, __pca)
                val __pcn = e.categoryName
                if (__pcn == null) __stmt.bindNull(9) else __stmt.bindText(9, __pcn)
                val __pun = e.unitId
                if (__pun == null) __stmt.bindNull(10) else __stmt.bindLong(10, __pun)
                val __ptr = e.taxRateId
                if (__ptr == null) __stmt.bindNull(11) else __stmt.bindLong(11, __ptr)
                __stmt.bindText(12, e.taxRatePercent)
                __stmt.bindLong(13, if (e.enableStock) 1L else 0L)
                __stmt.bindText(14, e.sellPriceIncTax)
                __stmt.bindText(15, e.qtyAvailable)
                val __plp = e.lastPurchaseCost
                if (__plp == null) __stmt.bindNull(16) else __stmt.bindText(16, __plp)
                val __pim = e.imageUrl
                if (__pim == null) __stmt.bindNull(17) else __stmt.bindText(17, __pim)
                __stmt.bindLong(18, e.updatedAt)
                val __puc = e.clientUuid
                if (__puc == null) __stmt.bindNull(19) else __stmt.bindText(19, __puc)
                __stmt.bindLong(20, if (e.pendingSync) 1L else 0L)
                __stmt.bindLong(21, if (e.isFavorite) 1L else 0L)
                val __pbr = e.brandId
                if (__pbr == null) __stmt.bindNull(22) else __stmt.bindLong(22, __pbr)
            }
            13 -> run {
                // Binds product_shop_state, whose first four parameters are plain longs. The
                // observedVersion value may be NULL.
                val e = __entity as ProductShopStateEntity
                __stmt.bindLong(1, e.businessId)
                __stmt.bindLong(2, e.locationId)
                __stmt.bindLong(3, e.variationId)
                __stmt.bindLong(4, e.productId)
                __stmt.bindLong(5, if (e.availableForSale) 1L else 0L)
                __stmt.bindText(6, e.effectivePrice)
                val __pov = e.observedVersion
                if (__pov == null) __stmt.bindNull(7) else __stmt.bindText(7, __pov)
            }
            14 -> run {
                // Binds restaurant_ops, keyed by the text opUuid. The table uses OR IGNORE, so
                // re-inserting a conflicting op leaves the stored row as it was.
                val e = __entity as RestaurantOpEntity
                __stmt.bindText(1, e.opUuid)
                __stmt.bindLong(2, e.businessId)
                __stmt.bindText(3, e.type)
                val __ptu = e.targetUuid
                if (__ptu == null) __stmt.bindNull(4) else __stmt.bindText(4, __ptu)
                __stmt.bindText(5, e.dataJson)
                val __poi = e.operatorId
                if (__poi == null) __stmt.bindNull(6) else __stmt.bindLong(6, __poi)
                __stmt.bindText(7, e.status)
                val __per = e.error
                if (__per == null) __stmt.bindNull(8) else __stmt.bindText(8, __per)
                __stmt.bindLong(9, e.createdAt)
                __stmt.bindLong(10, e.inflightAt)
            }
            15 -> run {
                // Binds 26 parameters for sales. Money amounts are bound as text. Because the SQL
                // uses OR ABORT, a uniqueness conflict raises an error from step() instead of
                // replacing or skipping the row.
                val e = __entity as SaleEntity
                __stmt.bindLong(1, e.id)
                __stmt.bindText(2, e.clientUuid)
                val __psi = e.serverTransactionId
                if (__psi == null) __stmt.bindNull(3) else __stmt.bindLong(3, __psi)
                __stmt.bindText(4, e.receiptNo)
                val __pin = e.invoiceNo
                if (__pin == null) __stmt.bindNull(5) else __stmt.bindText(5, __pin)
                __stmt.bindText(6, e.transactionDate)
                __stmt.bindText(7, e.type)
                val __pci = e.customerId
                if (__pci == null) __stmt.bindNull(8) else __stmt.bindLong(8, __pci)
                val __pcu = e.customerName
                if (__pcu == null) __stmt.bindNull(9) else __stmt.bindText(9, __pcu)
                val __pca = e.cashierId
                if (__pca == null) __stmt.bindNull(10) else __stmt.bindLong(10, __pca)
                val __pcr = e.cashierName
                if (__pcr == null) __stmt.bindNull(11) else __stmt.bindText(11, __pcr)
                __stmt.bindText(12, e.totalAmount)
                __stmt.bindText(13, e.totalPaid)
                __stmt.bindText(14, e.changeAmount)
                __stmt.bindText(15, e.paymentStatus)
                __stmt.bindText(16, e.syncStatus)
                val __pre = e.returnParentId
                if (__pre == null) __stmt.bindNull(17) else __stmt.bindLong(17, __pre)
                __stmt.bindLong(18, e.businessId)
                __stmt.bindLong(19, if (e.isFiscal) 1L else 0L)
                val __pfi = e.fiscalStatus
                if (__pfi == null) __stmt.bindNull(20) else __stmt.bindText(20, __pfi)
                val __pfi_ = e.fiscalReceiptNo
                if (__pfi_ == null) __stmt.bindNull(21) else __stmt.bindText(21, __pfi_)
                val __pve = e.verificationCode
                if (__pve == null) __stmt.bindNull(22) else __stmt.bindText(22, __pve)
                val __pfi__ = e.fiscalDay
                if (__pfi__ == null) __stmt.bindNull(23) else __stmt.bindText(23, __pfi__)
                val __pqr = e.qrText
                if (__pqr == null) __stmt.bindNull(24) else __stmt.bindText(24, __pqr)
                val __pqr_ = e.qrImage
                if (__pqr_ == null) __stmt.bindNull(25) else __stmt.bindText(25, __pqr_)
                __stmt.bindLong(26, e.createdAt)
            }
            16 -> run {
                // Binds sale_lines. Its id passes through nullif(?, 0), and saleId links the line
                // to its sale.
                val e = __entity as SaleLineEntity
                __stmt.bindLong(1, e.id)
                __stmt.bindLong(2, e.saleId)
                __stmt.bindLong(3, e.productId)
                __stmt.bindLong(4, e.variationId)
                __stmt.bindText(5, e.name)
                __stmt.bindText(6, e.quantity)
                __stmt.bindText(7, e.unitPriceIncTax)
                __stmt.bindText(8, e.discountAmount)
                __stmt.bindText(9, e.discountType)
                __stmt.bindText(10, e.lineTotal)
                val __ptr = e.taxRateId
                if (__ptr == null) __stmt.bindNull(11) else __stmt.bindLong(11, __ptr)
                __stmt.bindText(12, e.taxAmount)
            }
            17 -> run {
                // Binds sale_payments, also with OR ABORT and a nullif(?, 0) id. The
                // alternative-currency pair is nullable.
                val e = __entity as SalePaymentEntity
                __stmt.bindLong(1, e.id)
                __stmt.bindLong(2, e.saleId)
                __stmt.bindText(3, e.method)
                __stmt.bindText(4, e.amount)
                __stmt.bindText(5, e.tendered)
                __stmt.bindText(6, e.change)
                val __pal = e.altCurrencyCode
                if (__pal == null) __stmt.bindNull(7) else __stmt.bindText(7, __pal)
                val __pal_ = e.altCurrencyAmount
                if (__pal_ == null) __stmt.bindNull(8) else __stmt.bindText(8, __pal_)
            }
            18 -> run {
                // Binds stock_projection_journal with four parameters. delta is bound as text.
                val e = __entity as StockProjectionJournalEntity
                __stmt.bindText(1, e.clientUuid)
                __stmt.bindLong(2, e.variationId)
                __stmt.bindText(3, e.delta)
                __stmt.bindLong(4, e.createdAt)
            }
            19 -> run {
                // Binds supplier_cache, the smallest branch, with just id and name.
                val e = __entity as SupplierCacheEntity
                __stmt.bindLong(1, e.id)
                __stmt.bindText(2, e.name)
            }
            20 -> run {
                // Binds sync_log. Its id passes through nullif(?, 0), and the optional clientUuid
                // and detail may be NULL.
                val e = __entity as SyncLogEntity
                __stmt.bindLong(1, e.id)
                __stmt.bindLong(2, e.at)
                __stmt.bindText(3, e.kind)
                val __puc = e.clientUuid
                if (__puc == null) __stmt.bindNull(4) else __stmt.bindText(4, __puc)
                __stmt.bindText(5, e.outcome)
                val __pde = e.detail
                if (__pde == null) __stmt.bindNull(6) else __stmt.bindText(6, __pde)
            }
            else -> run {
                // Reached for any kind outside 0 to 20. A non-tax-rate entity here throws
                // ClassCastException.
                val e = __entity as TaxRateCacheEntity
                __stmt.bindLong(1, e.id)
                __stmt.bindText(2, e.name)
                __stmt.bindText(3, e.amountPercent)
                __stmt.bindLong(4, if (e.isTaxGroup) 1L else 0L)
            }
        }
    }

    /**
     * Returns the INSERT text for kind. Placeholders are positional, so the column order here must
     * match the bind order in bindEntity. The else branch mirrors the one in bindEntity.
     */
    fun insertSql(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `category_cache` (`id`,`name`,`parentId`,`shortCode`,`productCount`,`clientUuid`,`pendingSync`,`updatedAt`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `combo_component_cache` (`productId`,`variationId`,`quantity`,`unitId`,`name`,`sku`,`updatedAt`) VALUES (?,?,?,?,?,?,?)"
        2 -> "INSERT OR REPLACE INTO `config_cache` (`businessId`,`businessName`,`currencyId`,`currencySymbol`,`cashRoundingIncrement`,`taxLabel1`,`negativeStockPolicy`,`fiscalizationEnabled`,`fiscalizationProvider`,`currenciesJson`,`featuresJson`,`receiptJson`,`paymentGatewaysJson`,`restaurantJson`,`promotionsJson`,`locationName`,`locationId`,`lastDeltaSyncIso`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `customer_cache` (`id`,`name`,`mobile`,`customerCode`,`isCreditAllowed`,`outstanding`,`creditLimit`) VALUES (?,?,?,?,?,?,?)"
        4 -> "INSERT OR REPLACE INTO `entitlement_cache` (`businessId`,`effectiveDecision`,`reason`,`validUntil`,`graceUntil`,`checkedAtMillis`) VALUES (?,?,?,?,?,?)"
        // nullif(?, 0) turns a bound 0 into NULL: binding id 0 yields NULL for id, while id 7
        // yields 7. OR IGNORE then skips any row that violates a uniqueness constraint, without
        // raising an error.
        5 -> "INSERT OR IGNORE INTO `fiscal_retry_queue` (`id`,`transactionId`,`clientUuid`,`status`,`attempts`,`lastError`,`nextAttemptAt`,`createdAt`,`resolvedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `held_sale` (`id`,`clientUuid`,`reference`,`customerName`,`itemCount`,`grandTotal`,`cartJson`,`heldAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        7 -> "INSERT OR REPLACE INTO `inventory_doc_cache` (`kind`,`docId`,`reference`,`counterparty`,`location`,`date`,`total`,`status`,`createdBy`,`paymentType`,`paymentStatus`,`reason`,`detailCachedAt`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        8 -> "INSERT OR REPLACE INTO `inventory_doc_line_cache` (`id`,`kind`,`docId`,`name`,`sku`,`unit`,`quantity`,`cost`,`currentStock`,`newStock`,`amount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
        // The outbox uses OR IGNORE together with a nullif id. If a row is ignored, insertAndGetId
        // returns -1 for it.
        9 -> "INSERT OR IGNORE INTO `outbox` (`id`,`clientUuid`,`type`,`dataJson`,`payloadHash`,`signature`,`originalTimestamp`,`terminalUuid`,`deviceUuid`,`businessId`,`status`,`attempts`,`lastError`,`nextAttemptAt`,`serverTransactionId`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        10 -> "INSERT OR REPLACE INTO `payment_method_cache` (`key`,`label`,`enabled`,`isCredit`,`split`,`opensCashDrawer`,`sortOrder`,`gatewayMapped`) VALUES (?,?,?,?,?,?,?,?)"
        11 -> "INSERT OR IGNORE INTO `print_jobs` (`idempotencyKey`,`businessId`,`terminalUuid`,`saleUuid`,`printerTransport`,`printerAddress`,`payload`,`status`,`attempts`,`createdAt`,`nextAttemptAt`,`leaseUntil`,`lastError`,`dispatchedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        12 -> "INSERT OR REPLACE INTO `product_cache` (`variationId`,`productId`,`name`,`sku`,`subSku`,`barcode`,`type`,`categoryId`,`categoryName`,`unitId`,`taxRateId`,`taxRatePercent`,`enableStock`,`sellPriceIncTax`,`qtyAvailable`,`lastPurchaseCost`,`imageUrl`,`updatedAt`,`clientUuid`,`pendingSync`,`isFavorite`,`brandId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        13 -> "INSERT OR REPLACE INTO `product_shop_state` (`businessId`,`locationId`,`variationId`,`productId`,`availableForSale`,`effectivePrice`,`observedVersion`) VALUES (?,?,?,?,?,?,?)"
        14 -> "INSERT OR IGNORE INTO `restaurant_ops` (`opUuid`,`businessId`,`type`,`targetUuid`,`dataJson`,`operatorId`,`status`,`error`,`createdAt`,`inflightAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        // OR ABORT makes a conflicting sale fail. The error surfaces from step() in the insert
        // methods.
        15 -> "INSERT OR ABORT INTO `sales` (`id`,`clientUuid`,`serverTransactionId`,`receiptNo`,`invoiceNo`,`transactionDate`,`type`,`customerId`,`customerName`,`cashierId`,`cashierName`,`totalAmount`,`totalPaid`,`changeAmount`,`paymentStatus`,`syncStatus`,`returnParentId`,`businessId`,`isFiscal`,`fiscalStatus`,`fiscalReceiptNo`,`verificationCode`,`fiscalDay`,`qrText`,`qrImage`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        16 -> "INSERT OR ABORT INTO `sale_lines` (`id`,`saleId`,`productId`,`variationId`,`name`,`quantity`,`unitPriceIncTax`,`discountAmount`,`discountType`,`lineTotal`,`taxRateId`,`taxAmount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
        17 -> "INSERT OR ABORT INTO `sale_payments` (`id`,`saleId`,`method`,`amount`,`tendered`,`change`,`altCurrencyCode`,`altCurrencyAmount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        18 -> "INSERT OR REPLACE INTO `stock_projection_journal` (`clientUuid`,`variationId`,`delta`,`createdAt`) VALUES (?,?,?,?)"
        19 -> "INSERT OR REPLACE INTO `supplier_cache` (`id`,`name`) VALUES (?,?)"
        20 -> "INSERT OR ABORT INTO `sync_log` (`id`,`at`,`kind`,`clientUuid`,`outcome`,`detail`) VALUES (nullif(?, 0),?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `tax_rate_cache` (`id`,`name`,`amountPercent`,`isTaxGroup`) VALUES (?,?,?,?)"
    }

    /**
     * Prepares the statement once and reuses it for the whole iterable. A null iterable is a
     * no-op, and the prepared statement is closed by use even if binding or stepping throws. No
     * transaction is opened here.
     */
    fun insertAll(connection: SQLiteConnection, entities: kotlin.collections.Iterable<Any?>?) {
        if (entities == null) return
        connection.prepare(insertSql()).use { __stmt ->
            for (e in entities) {
                // Null elements are skipped without error, so an iterable of [a, null, b] writes
                // two rows.
                if (e == null) continue
                bindEntity(__stmt, e)
                // step() runs the insert for the current bindings. Its Boolean result is not
                // checked.
                __stmt.step()
                // reset() rewinds the statement so the next element can execute it again. Without
                // it the next step() would not start a new insert. Each branch rebinds its
                // parameters on every pass.
                __stmt.reset()
            }
        }
    }

    /**
     * Inserts a single entity with a fresh statement and does nothing for null. It returns
     * nothing, so callers needing the row id use insertAndGetId.
     */
    fun insert(connection: SQLiteConnection, entity: Any?) {
        if (entity == null) return
        connection.prepare(insertSql()).use { __stmt -> bindEntity(__stmt, entity); __stmt.step() }
    }

    /**
     * Returns the rowid of the inserted row, or -1 in two cases. One is a null entity. The other
     * is when ChangesCountUtil.changesCount reports 0 after the step. The same -1 covers both
     * cases, so callers cannot tell them apart.
     */
    fun insertAndGetId(connection: SQLiteConnection, entity: Any?): Long {
        if (entity == null) return -1L
        connection.prepare(insertSql()).use { __stmt -> bindEntity(__stmt, entity); __stmt.step() }
        // This check runs before last_insert_rowid() because, after an ignored insert, SQLite's
        // last_insert_rowid() still holds the rowid of an earlier insert on this connection.
        // Without the check, a duplicate outbox row would return a stale id instead of -1.
        if (ChangesCountUtil.changesCount(connection) == 0) return -1L // no row was inserted
        // last_insert_rowid() is scoped to the connection, so it must run on the same connection
        // that did the insert.
        return connection.prepare("SELECT last_insert_rowid()").use { __id -> __id.step(); __id.getLong(0) }
    }

    /**
     * Only kind 0 has a named constant. Other kinds are passed as raw integers that must match the
     * branches above, for example 2 for config_cache and 17 for sale_payments.
     */
    companion object {
        // category_cache: 0   config_cache: 2   sale_payments: 17
        const val KIND_CATEGORY = 0
    }
}
