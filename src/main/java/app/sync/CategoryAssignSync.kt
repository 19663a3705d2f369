/*
 * Passes each product's variation id, the category entity's id and the current time to updateIds,
 * then recounts products. Only after that does it build a "category_assign" membership request and
 * return the result of handing it to insertProduct.
 */
package app.sync

import app.db.CategoryCacheEntity
import app.db.ProductCacheEntity
import java.util.UUID

class CategoryAssignSync(
    private val products: List<ProductCacheEntity>,
    private val repositoryOwner: CatalogueService,
    private val branchId: Long?,
    private val deviceId: String?,
    private val productRows: ArrayList<ProductCacheEntity>,
    private val assignments: ArrayList<ProductCacheEntity>,
    private val branch: CategoryCacheEntity
) {
    suspend operator fun invoke(): Any? {
        products.forEach { product ->
            repositoryOwner.setupRepository.updateIds(product.variationId, branch.id, System.currentTimeMillis())
        }
        repositoryOwner.syncRepository.recountProducts()
        val productDao = repositoryOwner.productDao
        val requestFactory = repositoryOwner.requestFactory
        // A fresh UUID is made on each invocation, so repeated calls build distinct requests.
        val requestUuid = UUID.randomUUID().toString()
        // Duplicate product ids collapse to one, and assignments without a clientUuid are left out
        // of the next list.
        val productIds = productRows.map { it.productId }.distinct()
        val clientUuids = assignments.mapNotNull { it.clientUuid }
        val locationId = repositoryOwner.operatorId()
        return productDao.insertProduct(requestFactory.buildMembershipRequest("category_assign", requestUuid, branchId, deviceId, productIds, clientUuids, locationId))
    }
}
