package app.db

import kotlinx.coroutines.flow.Flow

/** The category cache. */
interface SyncRepository {
    suspend fun saveBatch(categories: ArrayList<CategoryCacheEntity>)

    fun observeAll(): Flow<List<CategoryCacheEntity>>

    suspend fun findById(id: Long): CategoryCacheEntity?

    suspend fun deleteById(id: Long)

    suspend fun save(category: CategoryCacheEntity)

    suspend fun deleteByIds(ids: ArrayList<Long>)

    suspend fun deleteAll()

    /** Sets each category's productCount to the cached products filed under it. */
    suspend fun recountProducts()

    suspend fun markSynced(id: Long, serverId: Long, uuid: String, updatedAt: Long)

    suspend fun findByClientUuid(clientUuid: String): CategoryCacheEntity?
}
