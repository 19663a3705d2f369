/*
 * Declares the operations on product shop state, each addressed by a productId and variationId
 * pair.
 */
package app.db

import app.checkout2.x0_2

interface ProductShopStateDao {
    suspend fun replaceAll(productId: Long, states: List<*>)

    suspend fun delete(productId: Long, variationId: Long)

    fun observe(productId: Long, variationId: Long, brandId: Long?, isFavorite: Boolean, clientUuid: String): x0_2

    suspend fun upsert(productId: Long, variationId: Long, clientUuid: String, brandId: Long?, isFavorite: Boolean)

    /**
     * The new pair comes before the old pair.
     */
    suspend fun remapIds(newProductId: Long, newVariationId: Long, oldProductId: Long, oldVariationId: Long)

    suspend fun setUpdatedAt(productId: Long, variationId: Long, updatedAt: Long)

    suspend fun upsertAll(states: List<*>)

    suspend fun markSynced(productId: Long, variationId: Long)
}
