package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface SyncDao {
    @Transaction
    suspend fun replaceComponents(productId: Long, components: List<ComboComponentCacheEntity>) {
        markSynced(productId)
        deleteSyncedLogs(components)
    }

    /**
     * Drops every cached component of the combo product [id].
     */
    @Query("DELETE FROM combo_component_cache WHERE productId = :id")
    suspend fun markSynced(id: Long)

    /**
     * A component already cached under the same key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun deleteSyncedLogs(components: List<ComboComponentCacheEntity>)

    @Query("SELECT * FROM combo_component_cache WHERE productId = :businessId ORDER BY variationId")
    suspend fun getPending(businessId: Long): List<ComboComponentCacheEntity>
}
