/*
 * Stores carts put on hold in the held_sale table: inserts one, streams the list newest first, and
 * finds or deletes rows by clientUuid.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface HeldSaleDao {
    /**
     * ABORT makes a conflicting insert throw instead of overwriting; the returned Long is the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertItem(item: HeldSaleEntity): Long

    @Query("SELECT * FROM held_sale ORDER BY heldAt DESC")
    fun observeItems(): Flow<List<HeldSaleEntity>>

    /**
     * LIMIT 1 gives the first match if several rows share a clientUuid, and null if none matches.
     */
    @Query("SELECT * FROM held_sale WHERE clientUuid = :clientUuid LIMIT 1")
    suspend fun findItem(clientUuid: String): HeldSaleEntity?

    @Query("DELETE FROM held_sale WHERE clientUuid = :clientUuid")
    suspend fun deleteItem(clientUuid: String)
}
