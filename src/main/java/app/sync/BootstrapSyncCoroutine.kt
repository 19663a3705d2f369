/*
 * Writes one server catalogue answer into the local cache, in one of two modes picked by the
 * BootstrapSyncCoroutine constructor that was used. Both modes first store variations and sync the
 * server clock, then map each payload list to cache entities and write it through its DAO. Both
 * end with saveConfig, productDao.resetCache and categoryDao.recountProducts, after every row is
 * written. The delta mode skips empty lists and applies the payload's deletions; the full mode
 * writes every list and first prunes outbox rows for products absent from the payload.
 */
package app.sync

import app.db.CategoryCacheEntity
import app.db.CustomerCacheEntity
import app.db.PaymentMethodCacheEntity
import app.db.SupplierCacheEntity
import app.db.TaxRateCacheEntity
import java.math.BigDecimal
import java.math.BigInteger
import zw.co.intuitone.pos.data.remote.dto.BootstrapDto
import zw.co.intuitone.pos.core.session.*

private suspend fun CatalogueRepository.saveBootstrapData(dto: BootstrapDto) {
    saveVariations(dto)

    serverClock.sync(dto.serverTime)

    // The tax percentages for products come from the cached rows, overlaid with this payload's
    // taxes, which are inserted below.
    val taxPercentByTaxRateId = taxDao.getAll().associate { it.id to it.amountPercent } +
        dto.taxes.associate { it.id to (it.amount ?: "0") }

    if (dto.products.isNotEmpty()) {
        // Each product payload yields a collection of entities, flattened here into one upsert.
        val cached = dto.products.flatMap { toProductEntities(it, taxPercentByTaxRateId) }
        productDao.upsertAll(cached)
    }
    if (dto.categories.isNotEmpty()) {
        val mapped = dto.categories.map {
            // productCount is written as 0; recountProducts runs at the end of the function, after
            // products and categories are stored.
            CategoryCacheEntity(
                id = it.id,
                name = it.name,
                parentId = it.parentId,
                shortCode = it.shortCode,
                productCount = 0,
                clientUuid = null,
                pendingSync = false,
                updatedAt = System.currentTimeMillis(),
                sortOrder = it.sortOrder,
            )
        }
        categoryDao.saveBatch(ArrayList(mapped))
    }
    if (dto.taxes.isNotEmpty()) {
        val mapped = dto.taxes.map {
            TaxRateCacheEntity(
                id = it.id,
                name = it.name,
                amountPercent = it.amount ?: "0",
                isTaxGroup = it.isTaxGroup == 1,
            )
        }
        taxDao.insertDocs(ArrayList(mapped))
    }
    if (dto.customers.isNotEmpty()) {
        val mapped = dto.customers.map {
            CustomerCacheEntity(
                id = it.id,
                name = it.name,
                mobile = it.mobile,
                customerCode = it.contactCode,
                isCreditAllowed = it.isCreditAllowed,
                outstanding = it.outstanding,
                creditLimit = it.creditLimit,
            )
        }
        customerDao.uploadChanges(ArrayList(mapped))
    }
    if (dto.suppliers.isNotEmpty()) {
        val mapped = dto.suppliers.map {
            SupplierCacheEntity(
                id = it.id,
                name = it.name,
            )
        }
        supplierDao.saveBatch(mapped)
    }
    if (dto.paymentMethods.isNotEmpty()) {
        // sortOrder keeps the payload order, so the third method gets 2;
        // extractPaymentMethods(dto) is evaluated again for every method.
        val mapped = dto.paymentMethods.mapIndexed { index, method ->
            PaymentMethodCacheEntity(
                key = method.key,
                label = method.label,
                enabled = method.enabled,
                isCredit = method.credit,
                split = method.split,
                opensCashDrawer = method.cashDrawer,
                sortOrder = index,
                gatewayMapped = extractPaymentMethods(dto).contains(method.key),
            )
        }
        paymentDao.upsertAll(mapped)
    }

    // A null deleted section removes nothing; deleted product ids leave both the product cache and
    // the outbox of the session's business.
    dto.deleted?.let { del ->
        if (del.products.isNotEmpty()) {
            productDao.deleteByProductIds(del.products)
            db.outboxDao().deleteByProductIds(session.businessId, del.products)
        }
        // Only positive category ids are deleted: [0, 7, -3] removes just 7.
        val ids = del.categories.filter { it > 0 }
        if (ids.isNotEmpty()) categoryDao.deleteByIds(ArrayList(ids))
        if (del.customers.isNotEmpty()) customerDao.downloadChanges(del.customers)
    }

    saveConfig(dto)

    // Runs after every write and deletion, so it sees the final rows.
    productDao.resetCache()
    categoryDao.recountProducts()
}

private suspend fun CatalogueRepository.refreshBootstrapData(dto: BootstrapDto) {
    // A set keeps the membership test below constant-time per outbox row.
    val incomingIds = dto.products.map { it.productId }.toSet()
    // Outbox rows of the session's business and location whose product is not in this payload are
    // dropped; chunked(500) caps each delete at 500 ids, so 1,200 stale ids give deletes of 500,
    // 500 and 200.
    val removeIds = db.outboxDao().getByLocation(session.businessId, session.locationId).map { it.productId }
        .filter { it !in incomingIds }
        .chunked(500)

    removeIds.forEach { chunk ->
        db.outboxDao().deleteByProductIds(session.businessId, chunk)
    }

    saveVariations(dto)
    serverClock.sync(dto.serverTime)

    val taxDocs = dto.taxes.map {
        TaxRateCacheEntity(
            id = it.id,
            name = it.name,
            amountPercent = it.amount ?: "0",
            isTaxGroup = it.isTaxGroup == 1,
        )
    }
    taxDao.insertDocs(ArrayList(taxDocs))

    // Unlike the delta path, the rate map comes only from this payload, so a product whose tax id
    // is not among dto.taxes finds no entry here.
    val taxMap = taxDocs.associate { it.id to it.amountPercent }

    val productDocs = dto.products.flatMap { toProductEntities(it, taxMap) }
    productDao.upsertAll(productDocs)

    // Here every list is written even when empty, with no isNotEmpty guard.
    val categoryDocs = dto.categories.map {
        CategoryCacheEntity(
            id = it.id,
            name = it.name,
            parentId = it.parentId,
            shortCode = it.shortCode,
            productCount = 0,
            clientUuid = null,
            pendingSync = false,
            updatedAt = System.currentTimeMillis(),
            sortOrder = it.sortOrder,
        )
    }
    categoryDao.saveBatch(ArrayList(categoryDocs))

    val customerDocs = dto.customers.map {
        CustomerCacheEntity(
            id = it.id,
            name = it.name,
            mobile = it.mobile,
            customerCode = it.contactCode,
            isCreditAllowed = it.isCreditAllowed,
            outstanding = it.outstanding,
            creditLimit = it.creditLimit,
        )
    }
    customerDao.uploadChanges(ArrayList(customerDocs))

    val paymentDocs = dto.paymentMethods.mapIndexed { index, method ->
        PaymentMethodCacheEntity(
            key = method.key,
            label = method.label,
            enabled = method.enabled,
            isCredit = method.credit,
            split = method.split,
            opensCashDrawer = method.cashDrawer,
            sortOrder = index,
            gatewayMapped = extractPaymentMethods(dto).contains(method.key),
        )
    }
    paymentDao.upsertAll(paymentDocs)

    val supplierDocs = dto.suppliers.map {
        SupplierCacheEntity(
            id = it.id,
            name = it.name,
        )
    }
    supplierDao.saveBatch(supplierDocs)

    saveConfig(dto)
    productDao.resetCache()
    categoryDao.recountProducts()
}

/**
 * The writes of one catalogue answer, run inside the caller's transaction: a full bootstrap
 * (built with the answer first) replaces the shop's catalogue, a delta (built with the repository
 * first) writes only what it carries.
 */
internal class BootstrapSyncCoroutine private constructor(
    private val owner: CatalogueRepository,
    private val dto: BootstrapDto,
    private val full: Boolean,
) {
    /**
     * Parameter order alone picks the mode, so swapping the two arguments at a call site switches
     * between full and delta without a compile error.
     */
    constructor(dto: BootstrapDto, owner: CatalogueRepository) : this(owner, dto, true)

    constructor(owner: CatalogueRepository, dto: BootstrapDto) : this(owner, dto, false)

    /**
     * Runs one of the two writers per call; nothing records that it ran, so a second invoke
     * repeats every write.
     */
    suspend fun invoke() = if (full) owner.refreshBootstrapData(dto) else owner.saveBootstrapData(dto)
}
