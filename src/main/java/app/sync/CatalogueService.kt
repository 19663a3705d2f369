/*
 * Records catalogue changes made on the device. Category and product creates, edits, deletes and
 * assignments check the session's permission. They save the local cache row and a signed outbox
 * request together in one Room transaction, then nudge both sync paths. Rows created offline get a
 * negative local id and pendingSync = true. A pending record is referenced in requests by its
 * clientUuid, and only synced records by numeric id. Server replies arrive through applyItemChange
 * and applyCategoryChange, which swap in server ids. Customers are queued with no cache row. The
 * transaction bodies in CategorySyncAction, CategoryAssignSync, CategoryUnassignAction and
 * AuditLogJob reach back through the accessors near the end.
 */
package app.sync

import android.content.Context
import androidx.room.withTransaction
import app.db.CategoryCacheEntity
import app.db.OutboxEntity
import app.db.ProductCacheEntity
import app.db.ProductDao
import app.db.ProductRepository2 as SetupRepository
import app.db.SyncRepository
import di.LazyRef
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import sync.SyncCoordinator as RealtimeSync
import sync.SyncRequestFactory
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.hasAllCapabilities
import zw.co.intuitone.pos.core.session.permissions
import zw.co.intuitone.pos.core.session.userId
import zw.co.intuitone.pos.data.local.PosDatabase
import zw.co.intuitone.pos.data.sync.SyncWorker
import java.math.BigDecimal
import java.util.UUID

/**
 * Native catalogue writes.
 *
 * Every mutation lands in Room and is queued to the outbox, then triggers an
 * immediate sync.
 */
class CatalogueService(
    val db: PosDatabase,
    val categoryDao: SyncRepository,
    val productDao: ProductDao,
    val outboxDao: SetupRepository,
    val builder: SyncRequestFactory,
    val session: SessionStore,
    val realtimeSync: LazyRef<RealtimeSync>,
    val context: Context,
) : app.sync.SyncRepository {

    suspend fun createCategory(
        name: String,
        parentId: Long?,
        shortCode: String?,
    ): CategoryCacheEntity {
        // The permission check runs before any trimming or id generation, so a refused caller
        // writes nothing and triggers no sync.
        requirePermission("category.create")
        val cleanName = name.trim()
        if (cleanName.isEmpty()) throw IllegalArgumentException("A category name is required.")

        val clientUuid = UUID.randomUUID().toString()
        // An unknown parentId gives a null parent, and the category is then created at the top
        // level rather than refused, unlike updateCategory.
        val parent = parentId?.let { categoryDao.pullChanges(it) }
        val localId = negativeLocalId()
        val cleanShortCode = shortCode?.trim()?.takeIf { it.isNotEmpty() }
        // The cached row keeps the parent's id even when that is still a negative local id, so
        // local browsing works before either record syncs.
        val category = CategoryCacheEntity(
            id = localId,
            name = cleanName,
            parentId = parent?.id,
            shortCode = cleanShortCode,
            productCount = 0,
            clientUuid = clientUuid,
            pendingSync = true,
            updatedAt = System.currentTimeMillis(), sortOrder = 0,
        )
        // Only a synced parent goes out as parentId. A pending parent's negative id means nothing
        // to the server, so it travels as parentClientUuid instead. That uuid is also sent when
        // the parent is synced.
        val outbox = builder.buildCategoryRequest(
            clientUuid = clientUuid,
            name = cleanName,
            parentId = parent?.takeIf { !it.pendingSync }?.id,
            parentClientUuid = parent?.clientUuid,
            shortCode = cleanShortCode,
            operatorId = operatorId(),
        )
        // Row and request commit together: a failure leaves neither, so no queued create points at
        // a missing row and no pending row lacks its create.
        db.withTransaction {
            outboxDao.upsertCategory(category)
            outboxDao.enqueue(outbox)
        }
        // Sync is triggered only after the transaction has committed, so the sync side sees the
        // queued request.
        triggerSync()
        return category
    }

    suspend fun createCustomer(
        firstName: String,
        lastName: String,
        mobile: String?,
        email: String?,
    ): String {
        val cleanFirstName = firstName.trim()
        val cleanLastName = lastName.trim()
        if (cleanFirstName.isEmpty() || cleanLastName.isEmpty()) {
            throw IllegalArgumentException("First name and last name are required.")
        }

        // No permission check and no cache row here; the customer exists only as a queued request
        // until the server accepts it.
        val clientUuid = UUID.randomUUID().toString()
        val payload = buildJsonObject {
            put("type", JsonPrimitive("customer"))
            put("first_name", JsonPrimitive(cleanFirstName))
            put("last_name", JsonPrimitive(cleanLastName))
            // Blank or missing mobile and email are sent as empty strings rather than left out,
            // unlike the optional product fields below.
            put("mobile", JsonPrimitive(mobile?.trim().orEmpty()))
            put("email", JsonPrimitive(email?.trim().orEmpty()))
            operatorId()?.let { put("operator_id", JsonPrimitive(it)) }
        }
        val outbox = builder.buildSignedRequest(
            type = "customer",
            clientUuid = clientUuid,
            data = payload,
        )
        outboxDao.enqueue(outbox)
        triggerSync()
        // The display name is built from the trimmed parts, e.g. " Ann " and "Lee" give "Ann Lee".
        return "$cleanFirstName $cleanLastName"
    }

    /**
     * Create a new single-type product and file it into [category].
     *
     * The purchase price defaults to [sellPrice] when [purchasePrice] is left blank;
     * opening stock and alert quantity are only sent when stock is enabled.
     */
    suspend fun createProduct(
        name: String,
        sellPrice: BigDecimal,
        purchasePrice: BigDecimal?,
        category: CategoryCacheEntity?,
        unitId: Long?,
        sku: String?,
        barcode: String?,
        enableStock: Boolean,
        openingStock: BigDecimal?,
        alertQuantity: BigDecimal?,
        description: String?,
    ): ProductCacheEntity {
        requirePermission("product.create")
        val cleanName = name.trim()
        if (cleanName.isEmpty()) throw IllegalArgumentException("A product name is required.")

        val clientUuid = UUID.randomUUID().toString()
        // The same negative id fills productId and variationId, so the row stays addressable by
        // both until applyItemChange replaces them.
        val localId = negativeLocalId()
        val cleanSku = sku?.trim()?.takeIf { it.isNotEmpty() }
        val cleanBarcode = barcode?.trim()?.takeIf { it.isNotEmpty() }
        // The cache shows openingStock as qtyAvailable whether or not stock is enabled, and zero
        // when none is given. The payload below is stricter.
        val product = ProductCacheEntity(
            productId = localId,
            variationId = localId,
            name = cleanName,
            sku = cleanSku,
            subSku = null,
            barcode = cleanBarcode,
            type = "single",
            categoryId = category?.id,
            categoryName = category?.name,
            unitId = unitId,
            sellPriceIncTax = sellPrice.toPlainString(),
            qtyAvailable = (openingStock ?: BigDecimal.ZERO).toPlainString(),
            enableStock = enableStock,
            lastPurchaseCost = purchasePrice?.toPlainString(),
            updatedAt = System.currentTimeMillis(), taxRateId = null, taxRatePercent = "0", imageUrl = null,
            clientUuid = clientUuid,
            pendingSync = true,
        )

        // As with parents, a synced category is referenced by id; a pending one is referenced by
        // category_client_uuid at 173, so exactly one of the two keys appears.
        val categoryWireId = category?.takeIf { !it.pendingSync }?.id
        val operatorId = operatorId()
        val payload = buildJsonObject {
            put("client_uuid", JsonPrimitive(clientUuid))
            operatorId?.let { put("operator_id", JsonPrimitive(it)) }
            put("name", JsonPrimitive(cleanName))
            // Purchase defaults to sell when not separately captured.
            put("default_sell_price", JsonPrimitive(sellPrice.toPlainString()))
            put(
                "default_purchase_price",
                JsonPrimitive((purchasePrice ?: sellPrice).toPlainString()),
            )
            categoryWireId?.let { put("category_id", JsonPrimitive(it)) }
            category?.takeIf { it.pendingSync }?.clientUuid?.let {
                put("category_client_uuid", JsonPrimitive(it))
            }
            unitId?.let { put("unit_id", JsonPrimitive(it)) }
            cleanSku?.let { put("sku", JsonPrimitive(it)) }
            cleanBarcode?.let { put("barcode", JsonPrimitive(it)) }
            put("enable_stock", JsonPrimitive(enableStock))
            if (enableStock) {
                // Only positive quantities are sent: an opening stock of 0 or -2 is left out, as
                // is any quantity when enableStock is false.
                openingStock?.takeIf { it.signum() > 0 }?.let { put("opening_stock", JsonPrimitive(it.toPlainString())) }
                alertQuantity?.takeIf { it.signum() > 0 }?.let { put("alert_quantity", JsonPrimitive(it.toPlainString())) }
            }
            description?.trim()?.takeIf { it.isNotEmpty() }?.let { put("description", JsonPrimitive(it)) }
        }

        val outbox = builder.buildSignedRequest(
            type = "product",
            clientUuid = clientUuid,
            data = payload,
        )
        db.withTransaction {
            outboxDao.upsertProduct(product)
            outboxDao.enqueue(outbox)
        }
        triggerSync()
        return product
    }

    suspend fun assignProductsToCategory(
        category: CategoryCacheEntity,
        products: List<ProductCacheEntity>,
    ): Int {
        requirePermission("product.update")
        // An empty list returns 0 before any transaction or sync request.
        if (products.isEmpty()) return 0

        // The products are split by sync state, because synced products are addressed by id and
        // pending ones by clientUuid.
        val persisted = products.filterNot { it.pendingSync }
        val pending = products.filter { it.pendingSync }
        // Exactly one of categoryId and categoryClientUuid is set when the pending category has a
        // clientUuid. A synced category with id 12 gives (12, null); a pending one gives (null,
        // its uuid).
        val categoryId = category.takeUnless { it.pendingSync }?.id
        val categoryClientUuid = category.takeIf { it.pendingSync }?.clientUuid
        db.withTransaction {
            // Fresh ArrayList copies of both partitions are handed to the transaction body,
            // together with the full input list.
            CategoryAssignSync(products, this, categoryId, categoryClientUuid, ArrayList(persisted), ArrayList(pending), category)()
        }
        triggerSync()
        // The count is the input size and includes pending products, e.g. 3 synced plus 2 pending
        // returns 5.
        return products.size
    }

    suspend fun unassignProducts(
        category: CategoryCacheEntity,
        products: ArrayList<ProductCacheEntity>,
    ): Int {
        requirePermission("product.update")
        if (products.isEmpty()) return 0

        val persisted = products.filterNot { it.pendingSync }
        val pending = products.filter { it.pendingSync }
        val categoryId = category.takeUnless { it.pendingSync }?.id
        val categoryClientUuid = category.takeIf { it.pendingSync }?.clientUuid
        db.withTransaction {
            CategoryUnassignAction(products, this, categoryId, categoryClientUuid, ArrayList(persisted), ArrayList(pending))()
        }
        triggerSync()
        return products.size
    }

    suspend fun updateCategory(
        category: CategoryCacheEntity,
        name: String,
        shortCode: String?,
        parentId: Long?,
    ): CategoryCacheEntity {
        requirePermission("category.update")
        val cleanName = name.trim()
        if (cleanName.isEmpty()) throw IllegalArgumentException("A category name is required.")
        // Self-parenting is refused up front; the check compares ids only, so it catches the
        // direct case.
        if (parentId == category.id) throw IllegalArgumentException("A category cannot be its own parent.")

        val parent = parentId?.let { categoryDao.pullChanges(it) }
        // An edit, unlike a create, refuses a parent that has vanished from the device instead of
        // silently moving the category to the top level.
        if (parentId != null && parent == null) {
            throw IllegalArgumentException("That parent category is no longer on this device.")
        }

        val updated = category.copy(
            name = cleanName,
            shortCode = shortCode?.trim()?.takeIf { it.isNotEmpty() },
            parentId = parent?.id,
            updatedAt = System.currentTimeMillis(),
        )
        if (category.pendingSync) {
            // A pending category without a clientUuid gets the edited copy back with nothing
            // written and no sync requested.
            val clientUuid = category.clientUuid ?: return updated
            db.withTransaction {
                // While the create is still queued, the edit rewrites that pending create instead
                // of adding a separate update request.
                outboxDao.updatePendingCategory(
                    clientUuid = clientUuid,
                    name = cleanName,
                    parentId = parent?.takeIf { !it.pendingSync }?.id,
                    parentClientUuid = parent?.clientUuid,
                    category = updated,
                )
            }
        } else {
            // A synced category needs its own update request, and the original row is passed along
            // with the edited copy.
            db.withTransaction {
                outboxDao.updateCategoryWithSync(
                    original = category,
                    updated = updated,
                    name = cleanName,
                    parentId = parent?.id,
                )
            }
        }
        triggerSync()
        return updated
    }

    suspend fun deleteCategory(category: CategoryCacheEntity) {
        requirePermission("category.delete")
        // The same split as in updateCategory: a pending category's queued create is dropped,
        // while a synced one needs a delete request.
        if (category.pendingSync) {
            db.withTransaction {
                outboxDao.deletePendingCategory(category.clientUuid, category)
            }
        } else {
            db.withTransaction {
                outboxDao.deleteCategoryWithSync(category)
            }
        }
        triggerSync()
    }

    suspend fun enqueueOutbox(entry: OutboxEntity) {
        requirePermission("product.update")
        // The caller's entry is queued under the product.update permission, whatever its request
        // type.
        db.withTransaction { outboxDao.enqueue(entry) }
        triggerSync()
    }

    /**
     * Applies a server id to a category that is still pending sync; unknown or
     * already synced categories are left alone.
     */
    suspend fun applyCategoryServerId(serverId: Long, clientUuid: String) {
        // Non-positive server ids are ignored, so a negative local id can never be applied as a
        // server id.
        if (serverId <= 0L) return
        val category = categoryDao.findByClientUuid(clientUuid) ?: return
        // Running it twice for the same category is harmless: after promotion pendingSync is false
        // and the second call returns here.
        if (!category.pendingSync) return
        db.withTransaction {
            outboxDao.promotePendingCategory(category, serverId, clientUuid)
        }
    }

    /** Best-effort hint that queued writes should leave the device promptly. */
    fun triggerSync() {
        // Each hint runs inside its own runCatching, so a failure in the realtime path does not
        // stop the worker from being scheduled, and neither failure reaches the caller.
        runCatching { realtimeSync.get().requestSync() }
        runCatching { SyncWorker.scheduleSyncNow(context) }
    }

    private fun requirePermission(permission: String) {
        // A session with all capabilities passes every check; otherwise the exact permission
        // string must be present.
        if (!(session.hasAllCapabilities || session.permissions.contains(permission))) {
            throw IllegalStateException("You do not have permission to change this catalogue record.")
        }
    }

    /**
     * A random local row id that is never positive, so an offline create can never
     * collide with a server id.
     */
    private fun negativeLocalId(): Long = UUID.randomUUID().mostSignificantBits.let {
        // Random high UUID bits are folded onto the non-positive range. Bits 5 become -5, bits -7
        // stay -7, and Long.MIN_VALUE is first raised by one.
        if (it == Long.MIN_VALUE) Long.MIN_VALUE + 1 else it
    }.let { if (it > 0L) -it else it }

    // Signed-in operator id, or null when the session's id is not positive.
    fun operatorId(): Long? = session.userId.takeIf { it > 0 }
    /**
     * The current time is passed as the row's new update stamp.
     */
    override suspend fun applyItemChange(clientUuid: String, serverId: Long, variationId: Long?) {
        // Only a row still under its negative local ids takes the server's ids.
        outboxDao.resolveVariation(clientUuid, serverId, variationId, System.currentTimeMillis())
    }

    /**
     * The category callback goes through the same guards as applyCategoryServerId.
     */
    override suspend fun applyCategoryChange(serverId: Long, clientUuid: String) = applyCategoryServerId(serverId, clientUuid)

    // The names the transaction bodies (CategorySyncAction, CategoryAssignSync, CategoryUnassignAction) use.
    val database get() = db
    /**
     * These accessors give the transaction bodies the same repository, factory and operator
     * instances this service uses.
     */
    val syncRepository get() = categoryDao
    val setupRepository get() = outboxDao
    val requestFactory get() = builder
    fun currentOperatorId(): Long? = operatorId()

    private suspend fun SyncRepository.pullChanges(id: Long) = findById(id)

    /**
     * Delegates to categoryDao even though it is called on the SetupRepository receiver, so the
     * category row is saved through the SyncRepository.
     */
    private suspend fun SetupRepository.upsertCategory(category: CategoryCacheEntity) = categoryDao.save(category)

    private suspend fun SetupRepository.enqueue(entry: OutboxEntity) = productDao.insertProduct(entry)

    private suspend fun SetupRepository.upsertProduct(product: ProductCacheEntity) = upsertAll(listOf(product))

    /** Rewrites the queued create of a category that has not synced yet, and saves the row. */
    private suspend fun SetupRepository.updatePendingCategory(
        clientUuid: String,
        name: String,
        parentId: Long?,
        parentClientUuid: String?,
        category: CategoryCacheEntity,
    ) = CategorySyncAction(this@CatalogueService).submitCategory(name, clientUuid, category.parentId?.let { categoryDao.findById(it) }, category)

    /** Queues a category_update for a synced category and saves the row. */
    private suspend fun SetupRepository.updateCategoryWithSync(
        original: CategoryCacheEntity,
        updated: CategoryCacheEntity,
        name: String,
        parentId: Long?,
    ) = CategorySyncAction(this@CatalogueService).submitNewCategory(original, name, parentId?.let { categoryDao.findById(it) }, updated)

    /** Drops the queued create with the row; its products lose the category. */
    private suspend fun SetupRepository.deletePendingCategory(clientUuid: String?, category: CategoryCacheEntity) {
        if (clientUuid != null) productDao.countProductsByCode(clientUuid)
        writeById(category.id)
        categoryDao.deleteById(category.id)
    }

    /** Queues a category_delete for a synced category, then removes it here; its products lose the category. */
    private suspend fun SetupRepository.deleteCategoryWithSync(category: CategoryCacheEntity) {
        // Each delete request gets its own fresh client uuid. The category's own id is sent as
        // category_id, which is valid only because this path runs for synced categories.
        val clientUuid = UUID.randomUUID().toString()
        val payload = buildJsonObject {
            put("client_uuid", JsonPrimitive(clientUuid))
            operatorId()?.let { put("operator_id", JsonPrimitive(it)) }
            put("category_id", JsonPrimitive(category.id))
        }
        // The delete is queued before the local row is removed, inside the caller's transaction,
        // so both happen or neither does.
        productDao.insertProduct(builder.buildSignedRequest(type = "category_delete", clientUuid = clientUuid, data = payload))
        writeById(category.id)
        categoryDao.deleteById(category.id)
    }

    /** The category takes its server id, and the products filed under its local id follow it. */
    private suspend fun SetupRepository.promotePendingCategory(category: CategoryCacheEntity, serverId: Long, clientUuid: String) {
        // Runs inside the transaction opened by applyCategoryServerId, so the promotion commits as
        // a whole or not at all.
        AuditLogJob(0, this@CatalogueService, serverId, clientUuid, category)()
    }
}
