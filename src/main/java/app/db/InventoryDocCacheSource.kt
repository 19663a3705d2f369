package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface InventoryDocCacheSource {
    /**
     * REPLACE overwrites any row with the same (kind, docId), so caching a document again
     * refreshes it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDocs(docs: java.util.ArrayList<InventoryDocCacheEntity>)

    @Query("SELECT * FROM inventory_doc_cache")
    suspend fun getAll(): List<InventoryDocCacheEntity>

    @Query("SELECT COUNT(*) FROM inventory_doc_cache WHERE cachedAt < :cutoff")
    suspend fun countOlderThan(cutoff: Long): Int
}
