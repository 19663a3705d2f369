package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface RestaurantOpDao {
    /**
     * Oldest pending ops for one business come first, capped at limit, so callers handle them in
     * creation order.
     */
    @Query("SELECT * FROM restaurant_ops WHERE businessId = :businessId AND status = 'PENDING' ORDER BY createdAt ASC LIMIT :limit")
    suspend fun pending(businessId: Long, limit: Int): List<RestaurantOpEntity>

    @Query("DELETE FROM restaurant_ops WHERE createdAt < :cutoff")
    suspend fun deleteOlderThan(cutoff: Long)

    @Query("UPDATE restaurant_ops SET status = :status WHERE opUuid = :opUuid")
    suspend fun updateStatus(opUuid: String, status: String)

    @Query("DELETE FROM restaurant_ops WHERE opUuid = :opUuid")
    suspend fun delete(opUuid: String)

    @Query("SELECT COUNT(*) FROM restaurant_ops WHERE businessId = :businessId AND status = 'PENDING'")
    fun observePendingCount(businessId: Long): Flow<Int>

    @Query("SELECT * FROM restaurant_ops WHERE businessId = :businessId ORDER BY createdAt ASC")
    fun observeAll(businessId: Long): Flow<List<RestaurantOpEntity>>

    /**
     * Setting inflightAt to 0 matches the entity default for an op that is not in flight.
     */
    @Query("UPDATE restaurant_ops SET status = 'PENDING', inflightAt = 0 WHERE opUuid = :opUuid")
    suspend fun resetToPending(opUuid: String)

    /**
     * ABORT: a duplicate opUuid throws instead of replacing the op already queued.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(op: RestaurantOpEntity): Long
}
