/*
 * Declares per-location shop-state access. One-shot lookups, searches and writes are suspend
 * calls, and the two live searches are Flows that emit new result lists.
 */
package app.db

import kotlinx.coroutines.flow.Flow

/** What each location sells: the shop state of every variation, read with its cached product. */
interface OutboxDao {
    suspend fun deleteByProductIds(businessId: Long, productIds: List<Long>)

    suspend fun getByLocation(businessId: Long, locationId: Long): List<ProductShopStateEntity>

    fun observeSearch(businessId: Long, locationId: Long, variationId: Long?, availableOnly: Boolean, q: String): Flow<List<CatalogRepository.ProductSearchRow>>

    fun buildUpdateStatus(businessId: Long, locationId: Long, parentId: Long?, includeInactive: Boolean, query: String): Flow<List<ShopProductRow>>

    /**
     * Applies the same filters as observeSearch but answers once, and here q may be null.
     */
    suspend fun search(businessId: Long, locationId: Long, q: String?, variationId: Long?, availableOnly: Boolean): List<CatalogRepository.ProductSearchRow>

    suspend fun updateVariation(businessId: Long, locationId: Long, variationId: Long, productId: Long)

    suspend fun findState(businessId: Long, locationId: Long, variationId: Long): ProductShopStateEntity?

    suspend fun replaceAll(states: List<ProductShopStateEntity>)

    /**
     * Returns outbox rows of the business older than cutoff, as one list.
     */
    suspend fun loadOlder(businessId: Long, cutoff: Long): List<OutboxEntity>
}
