package app.sync

import app.db.CategoryCacheEntity
import app.db.CustomerCacheEntity
import app.db.PaymentMethodCacheEntity
import app.db.SupplierCacheEntity
import app.db.TaxRateCacheEntity
import java.math.BigDecimal
import java.math.BigInteger
import zw.co.intuitone.pos.data.remote.dto.BootstrapDto

private suspend fun CatalogueRepository.saveBootstrapData(dto: BootstrapDto) {
    saveVariations(dto)

    serverClock.sync(dto.serverTime)

    // The tax percentages for products come from the rows this call returns, so they are taken
    // before this payload's taxes are inserted below.
    val taxPercentByTaxRateId = taxDao.deleteAll().associate { it.id to it.amountPercent }

    // Each kind of data is written only when the payload's list has entries, so an empty list
    // leaves that kind's cached rows as they are.
    if (dto.products.isNotEmpty()) {
        val cached = dto.products.flatMap { it.toProductVariations(taxPercentByTaxRateId) }
        productDao.saveAll(cached)
    }
    if (dto.categories.isNotEmpty()) {
        val mapped = dto.categories.map {
            CategoryCacheEntity(
                categoryId = it.id,
                name = it.name,
                parentId = it.parentId,
                shortCode = it.shortCode,
                productCount = 0,
                taxRateId = null,
                usesVat15 = false,
                updatedAtUtc = System.currentTimeMillis(),
                sortOrder = it.sortOrder,
            )
        }
        categoryDao.saveBatch(mapped)
    }
    if (dto.taxes.isNotEmpty()) {
        val mapped = dto.taxes.map {
            TaxRateCacheEntity(
                id = it.rateId,
                name = it.rateName,
                amountPercent = it.amount ?: "0",
                isTaxGroup = it.isTaxGroup == 1,
            )
        }
        taxDao.insertDocs(mapped)
    }
    if (dto.customers.isNotEmpty()) {
        val mapped = dto.customers.map {
            CustomerCacheEntity(
                customerId = it.customerId,
                name = it.customerName,
                mobile = it.customerMobile,
                phone = it.contactCode,
                creditAllowed = it.creditAllowed,
                outstanding = it.outstanding,
                creditLimit = it.creditLimit,
            )
        }
        customerDao.uploadPending(mapped)
    }
    if (dto.suppliers.isNotEmpty()) {
        val mapped = dto.suppliers.map {
            SupplierCacheEntity(
                supplierId = it.supplierId,
                name = it.supplierName,
            )
        }
        supplierDao.saveBatch(mapped)
    }
    if (dto.paymentMethods.isNotEmpty()) {
        // The sort order follows the server's list order, e.g. the third method gets 2.
        val mapped = dto.paymentMethods.mapIndexed { index, method ->
            PaymentMethodCacheEntity(
                key = method.key,
                label = method.label,
                enabled = method.enabled,
                creditAllowed = method.credit,
                splitAllowed = method.split,
                affectsCashDrawer = method.cashDrawer,
                sortOrder = index,
                selectedForSale = extractPaymentMethods(dto).contains(method.key),
            )
        }
        paymentDao.upsertAll(mapped)
    }

    // When there is no deleted section, no deletion step runs at all.
    dto.deleted?.let { del ->
        if (del.products.isNotEmpty()) {
            productDao.insertAll(del.products)
            database.outboxDao().insertBatch(session.businessId, del.products)
        }
        // Category ids of zero or below are dropped, and the batch call is skipped when none are
        // left.
        val ids = del.categories.filter { it > 0 }
        if (ids.isNotEmpty()) categoryDao.pushBatch(ids)
        if (del.customers.isNotEmpty()) customerDao.downloadChanges(del.customers)
    }

    saveConfig(dto)

    productDao.countRows()
    categoryDao.retryFailed()
}

private suspend fun CatalogueRepository.refreshBootstrapData(dto: BootstrapDto) {
    val incomingIds = dto.products.map { it.productId }.toSet()
    // Ids missing from this payload's products are sent in chunks of at most 500, e.g. 1200 ids go
    // as 500, 500 and 200.
    val removeIds = database.outboxDao().deleteOlder(session.businessId, session.locationId)
        .filter { it !in incomingIds }
        .chunked(500)

    removeIds.forEach { chunk ->
        database.outboxDao().insertBatch(session.businessId, chunk)
    }

    saveVariations(dto)
    serverClock.sync(dto.serverTime)

    val taxDocs = dto.taxes.map {
        TaxRateCacheEntity(
            id = it.rateId,
            name = it.rateName,
            amountPercent = it.amount ?: "0",
            isTaxGroup = it.isTaxGroup == 1,
        )
    }
    taxDao.insertDocs(taxDocs)

    // Products are priced with this payload's own tax rates.
    val taxMap = taxDocs.associate { it.id to it.amountPercent }

    val productDocs = dto.products.flatMap { it.toProductVariations(taxMap) }
    productDao.saveAll(productDocs)

    val categoryDocs = dto.categories.map {
        CategoryCacheEntity(
            categoryId = it.id,
            name = it.name,
            parentId = it.parentId,
            shortCode = it.shortCode,
            productCount = 0,
            taxRateId = null,
            usesVat15 = false,
            updatedAtUtc = System.currentTimeMillis(),
            sortOrder = it.sortOrder,
        )
    }
    categoryDao.saveBatch(categoryDocs)

    val customerDocs = dto.customers.map {
        CustomerCacheEntity(
            customerId = it.customerId,
            name = it.customerName,
            mobile = it.customerMobile,
            phone = it.contactCode,
            creditAllowed = it.creditAllowed,
            outstanding = it.outstanding,
            creditLimit = it.creditLimit,
        )
    }
    customerDao.uploadPending(customerDocs)

    val paymentDocs = dto.paymentMethods.mapIndexed { index, method ->
        PaymentMethodCacheEntity(
            key = method.key,
            label = method.label,
            enabled = method.enabled,
            creditAllowed = method.credit,
            splitAllowed = method.split,
            affectsCashDrawer = method.cashDrawer,
            sortOrder = index,
            selectedForSale = extractPaymentMethods(dto).contains(method.key),
        )
    }
    paymentDao.upsertAll(paymentDocs)

    val supplierDocs = dto.suppliers.map {
        SupplierCacheEntity(
            supplierId = it.supplierId,
            name = it.supplierName,
        )
    }
    supplierDao.saveBatch(supplierDocs)

    saveConfig(dto)
    productDao.countRows()
    categoryDao.retryFailed()
}

private suspend fun InventoryJournalSync.applyJournalDeltas(clientUuid: String) {
    journalDao.entriesFor(clientUuid).forEach { entry ->
        val existing = productDao.deleteById(entry.variationId) ?: return@forEach
        // Text that does not parse counts as zero, so a bad delta leaves the quantity unchanged.
        val qty = existing.qtyAvailable.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val delta = entry.delta.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // For example, "10.50" minus "2.5" is stored as "8", and "100" stays "100" because
        // toPlainString never writes exponent form.
        val updated = qty.subtract(delta).let {
            // A zero result is written as plain "0" instead of a scaled zero
            if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros()
        }.toPlainString()
        productDao.updateLabel(entry.variationId, updated)
    }
    // The entries are cleared only after the loop finishes, so if an update throws they remain for
    // the next run.
    journalDao.clearClient(clientUuid)
}
