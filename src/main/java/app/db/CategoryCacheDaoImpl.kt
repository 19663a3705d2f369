/*
 * Room generates this data access object (DAO) for the category_cache table and uses it as the
 * SyncRepository. Rows made on the device carry a clientUuid and pendingSync flag.
 * findByClientUuid locates such a row, and markSynced then moves it to its server id.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryCacheDaoImpl : SyncRepository {
    /**
     * REPLACE means a category whose id is already stored overwrites the old row in full.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public override suspend fun saveBatch(categories: ArrayList<CategoryCacheEntity>)

    @Query(value = "SELECT * FROM category_cache")
    public override fun observeAll(): Flow<List<CategoryCacheEntity>>

    @Query(value = "SELECT * FROM category_cache WHERE id = :id")
    public override suspend fun findById(id: Long): CategoryCacheEntity?

    @Query(value = "DELETE FROM category_cache WHERE id = :id")
    public override suspend fun deleteById(id: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public override suspend fun save(category: CategoryCacheEntity)

    @Query(value = "DELETE FROM category_cache WHERE id IN (:ids)")
    public override suspend fun deleteByIds(ids: ArrayList<Long>)

    @Query(value = "DELETE FROM category_cache")
    public override suspend fun deleteAll()

    /**
     * Requiring both the local id and clientUuid leaves already synced rows untouched, since their
     * clientUuid is NULL. Setting id rewrites the primary key, so a row already holding serverId
     * makes the update fail.
     */
    @Query(value = "UPDATE category_cache SET pendingSync = 0, clientUuid = NULL, id = :serverId, updatedAt = :updatedAt WHERE id = :id AND clientUuid = :uuid")
    public override suspend fun markSynced(id: Long, serverId: Long, uuid: String, updatedAt: Long)

    @Query(value = "SELECT * FROM category_cache WHERE clientUuid = :clientUuid")
    public override suspend fun findByClientUuid(clientUuid: String): CategoryCacheEntity?
}
