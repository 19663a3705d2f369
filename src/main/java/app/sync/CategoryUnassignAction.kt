/*
 * Clears the stored ids on each given product and recounts products. It then builds a
 * category_unassign membership request and returns the result of inserting it through productDao.
 */
package app.sync

import app.db.ProductCacheEntity
import java.util.UUID

class CategoryUnassignAction(private val items: List<ProductCacheEntity>, private val owner: CatalogueService, private val branchId: Long?, private val terminalCode: String?, private val productIds: ArrayList<ProductCacheEntity>, private val products: ArrayList<ProductCacheEntity>) {
    suspend operator fun invoke(): Any {
        // Passes null as the second id and stamps each item with the time of its own call.
        for (p in items) owner.setupRepository.updateIds(p.variationId, null, System.currentTimeMillis())
        owner.syncRepository.recountProducts()
        val key = UUID.randomUUID().toString()
        // Product ids are deduplicated, and products with no clientUuid are left out of the uuid
        // list.
        val request = owner.requestFactory.buildMembershipRequest("category_unassign", key, branchId, terminalCode, productIds.map { product -> product.productId }.distinct(), products.mapNotNull { p -> p.clientUuid }, owner.operatorId())
        return owner.productDao.insertProduct(request)
    }
}
