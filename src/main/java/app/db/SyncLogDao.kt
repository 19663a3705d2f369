/*
 * Room DAO for sync_log, read newest first by at and pruned by a time cutoff.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SyncLogDao {
    /**
     * Emits only the 50 newest entries. Older rows remain until deleteBefore removes them.
     */
    @Query("SELECT * FROM sync_log ORDER BY at DESC LIMIT 50")
    fun observeAll(): Flow<List<SyncLogEntity>>

    /**
     * Emits null while the table is empty.
     */
    @Query("SELECT * FROM sync_log ORDER BY at DESC LIMIT 1")
    fun observeLatest(): Flow<SyncLogEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: SyncLogEntity)

    @Query("DELETE FROM sync_log WHERE at < :timestamp")
    suspend fun deleteBefore(timestamp: Long)
}
