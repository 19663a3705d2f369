/*
 * Declares product-cache access: batch upserts, lookups by id, text or variation ids, deletes, and
 * Flows of search results and a count.
 */
package app.db

import kotlinx.coroutines.flow.Flow

/** The product cache: one row per variation, as the catalogue sync last saw it. */
interface ProductRepository2 {
    /**
     * The quantity travels as a String, as amounts do elsewhere in these entities
     * (SaleLineEntity.quantity).
     */
    suspend fun setQtyAvailable(variationId: Long, qtyAvailable: String)

    suspend fun queryByText(text: String): ProductCacheEntity?

    suspend fun readAll(): Int

    suspend fun deleteByProductIds(ids: List<Long>)

    suspend fun resetCache()

    /** Empties the product cache. */
    suspend fun clearAll()

    suspend fun lookupByText(text: String): List<ProductCacheEntity>

    /**
     * Both filterId and q shape the results; filterId may be null, and limit bounds the list.
     */
    fun observeMatches(limit: Int, filterId: Long?, q: String): Flow<List<ProductCacheEntity>>

    suspend fun getById(id: Long): ProductCacheEntity?

    suspend fun upsertAll(items: List<ProductCacheEntity>)

    fun searchProducts(filterId: Long?, q: String): Flow<List<ProductCacheEntity>>

    suspend fun writeById(id: Long)

    suspend fun fetchByText(text: String): ProductCacheEntity?

    suspend fun findById(id: Long): ProductCacheEntity?

    suspend fun findByVariationIds(ids: List<Long>): List<ProductCacheEntity>

    /**
     * variationId may be null, and updatedAt is passed in by the caller rather than taken here.
     */
    suspend fun resolveVariation(clientUuid: String, productId: Long, variationId: Long?, updatedAt: Long)

    suspend fun loadById(id: Long): List<ProductCacheEntity>

    suspend fun updatePair(first: Long, second: Long)

    suspend fun selectByText(text: String): List<ProductCacheEntity>

    suspend fun updateIds(first: Long, second: Long?, third: Long)

    /**
     * Emits a single Int that a watcher can collect.
     */
    fun observeCache(): Flow<Int>
}
