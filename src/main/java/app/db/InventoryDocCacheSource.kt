package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface InventoryDocCacheSource {
    /**
     * REPLACE overwrites any tax rate with the same id, so caching the rates again refreshes
     * them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDocs(docs: java.util.ArrayList<TaxRateCacheEntity>)

    @Query("SELECT * FROM tax_rate_cache")
    suspend fun getAll(): List<TaxRateCacheEntity>

    @Query("SELECT * FROM tax_rate_cache WHERE id = :id")
    suspend fun findById(id: Long): TaxRateCacheEntity?
}
