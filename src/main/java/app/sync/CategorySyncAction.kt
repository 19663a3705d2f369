/*
 * Turns a category edit into a queued outbound request and then applies the edited category
 * locally. Both methods get the operator id from the service, build the request through
 * service.requestFactory, and pass it to service.productDao.insertProduct before saving the
 * category through service.syncRepository. A parent is referenced by server id only when its
 * pendingSync flag is false. The two methods treat the parent's client UUID differently:
 * submitCategory sends it for any parent, while submitNewCategory sends it only for a parent still
 * pending sync.
 */
package app.sync

import app.db.CategoryCacheEntity
import java.util.UUID
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class CategorySyncAction(
    private val service: CatalogueService
) {

    /** Queues a category request for [name] and applies [category] locally. */
    suspend fun submitCategory(
        name: String,
        clientUuid: String,
        parent: CategoryCacheEntity?,
        category: CategoryCacheEntity
    ) {
        service.productDao.countProductsByCode(clientUuid)

        // Example: a parent with pendingSync true gives null here, so the request names that
        // parent only by its client UUID from the next line.
        val activeParentId = if (parent == null || parent.pendingSync) null else parent.id
        // Set for any non-null parent, synced or not, so a synced parent goes out with both its
        // server id and its client UUID.
        val activeParentClientUuid = parent?.clientUuid

        val operatorId = service.currentOperatorId()
        val postRequest = service.requestFactory.buildCategoryRequest(
            name = name,
            clientUuid = clientUuid,
            parentId = activeParentId,
            parentClientUuid = activeParentClientUuid,
            shortCode = category.shortCode,
            operatorId = operatorId
        )

        // The request is queued before the local save, so if this call throws, the cached category
        // is left as it was.
        service.productDao.insertProduct(postRequest)

        service.syncRepository.save(category)
    }

    /**
     * Queues a "category_update" request under a fresh client UUID and applies
     * [category] locally. A parent is sent by server id once synced, otherwise
     * by its client UUID.
     */
    suspend fun submitNewCategory(
        original: CategoryCacheEntity,
        name: String,
        parent: CategoryCacheEntity?,
        category: CategoryCacheEntity
    ) {
        // A fresh UUID on each call, so two calls for the same category queue two separate
        // requests.
        val clientUuid = UUID.randomUUID().toString()
        val categoryId = original.id
        // When a parent is given, exactly one of these two values is non-null. A synced parent
        // yields only the server id and a pending one only the client UUID. With no parent, both
        // are null and neither key is written.
        val parentServerId = parent?.takeIf { !it.pendingSync }?.id
        val parentClientUuid = parent?.takeIf { it.pendingSync }?.clientUuid
        val shortCode = category.shortCode
        val operatorId = service.currentOperatorId()

        val payload = buildJsonObject {
            put("client_uuid", clientUuid)
            if (operatorId != null) put("operator_id", operatorId)
            put("category_id", categoryId)
            put("name", name.trim())
            // A null short code, or one that is blank after trimming (for example "  "), leaves
            // the key out; otherwise the trimmed form is sent.
            shortCode?.trim()?.takeIf { it.isNotEmpty() }?.let { put("short_code", it) }
            if (parentServerId != null) put("parent_id", parentServerId)
            if (parentClientUuid != null) put("parent_client_uuid", parentClientUuid)
        }
        val request = service.requestFactory.buildSignedRequest(
            type = "category_update",
            clientUuid = clientUuid,
            data = payload
        )

        service.productDao.insertProduct(request)
        // Applied locally right after queuing, without waiting for the server to accept the
        // update.
        service.syncRepository.save(category)
    }

}
