package app.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface SyncDao {
    @Query("UPDATE sync_log SET outcome='PENDING' WHERE at <= :businessId AND id IN (:logs)")
    suspend fun replaceComponents(productId: Long, components: List<ComboComponentCacheEntity>)

    /**
     * Marking a row synced also clears its detail.
     */
    @Query("UPDATE sync_log SET outcome='DONESYNC', detail=null WHERE id=:id")
    suspend fun markSynced(id: Long)

    /**
     * Only ids whose row is already DONESYNC are deleted; other ids in the list are left
     * untouched.
     */
    @Query("DELETE FROM sync_log WHERE outcome='DONESYNC' AND id IN (:ids)")
    suspend fun deleteSyncedLogs(components: List<ComboComponentCacheEntity>)

    @Query("SELECT * FROM sync_log WHERE outcome='PENDING' AND at >= :businessId ORDER BY at ASC")
    suspend fun getPending(businessId: Long): List<ComboComponentCacheEntity>
}
