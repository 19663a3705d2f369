/*
 * Room DAO for the restaurant_ops queue, filtered per business. Ops are inserted, read oldest
 * first while PENDING, and moved between PENDING, INFLIGHT and CONFLICT by status updates. They
 * are deleted on completion or by age. The Flow queries re-emit whenever Room sees the table
 * change.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface RestaurantOpDao {
    /** PENDING 일괄 페치 (createdAt 순 → rowid 안정성) */
    @Query("SELECT * FROM restaurant_ops WHERE status = 'PENDING' AND businessId = :businessId ORDER BY createdAt, rowid LIMIT :limit")
    suspend fun fetchPending(businessId: Long, limit: Int): List<RestaurantOpEntity>

    /** 완료 → row 삭제 */
    @Query("DELETE FROM restaurant_ops WHERE opUuid = :opUuid")
    suspend fun markDone(opUuid: String)

    /** PENDING 복귀 */
    @Query("UPDATE restaurant_ops SET status = 'PENDING' WHERE opUuid = :opUuid")
    suspend fun markPending(opUuid: String)

    /** 영구 거절 → CONFLICT */
    @Query("UPDATE restaurant_ops SET status = 'CONFLICT', error = :error WHERE opUuid = :opUuid")
    suspend fun markConflict(opUuid: String, error: String)

    /** 카운트 관찰 */
    @Query("SELECT COUNT(*) FROM restaurant_ops WHERE businessId = :businessId AND status = 'PENDING'")
    fun observeCount(businessId: Long): Flow<Long>

    /** 충돌 목록 관찰 */
    @Query("SELECT * FROM restaurant_ops WHERE businessId = :businessId AND status = 'CONFLICT' ORDER BY createdAt DESC")
    fun observeConflicts(businessId: Long): Flow<List<RestaurantOpEntity>>

    /**
     * An op whose opUuid is already queued is skipped, and the call then returns -1 instead of the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: RestaurantOpEntity): Long

    /** INFLIGHT → PENDING 복구 */
    @Query("UPDATE restaurant_ops SET status = 'PENDING' WHERE businessId = :businessId AND status = 'INFLIGHT'")
    suspend fun rollbackInflight(businessId: Long)

    /**
     * This query has no rowid tiebreaker, unlike fetchPending, so ops with equal createdAt may
     * come back in any order.
     */
    @Query("SELECT * FROM restaurant_ops WHERE businessId = :businessId AND status = 'PENDING' ORDER BY createdAt ASC LIMIT :limit")
    suspend fun pending(businessId: Long, limit: Int): List<RestaurantOpEntity>

    /**
     * Deletes by age alone, whatever the status, so PENDING and CONFLICT rows older than cutoff
     * are removed too.
     */
    @Query("DELETE FROM restaurant_ops WHERE createdAt < :cutoff")
    suspend fun deleteOlderThan(cutoff: Long)

    /**
     * Writes any string unchecked. Rows with an unknown status match none of the PENDING, INFLIGHT
     * or CONFLICT queries.
     */
    @Query("UPDATE restaurant_ops SET status = :status WHERE opUuid = :opUuid")
    suspend fun updateStatus(opUuid: String, status: String)

    /**
     * Performs the same deletion as markDone.
     */
    @Query("DELETE FROM restaurant_ops WHERE opUuid = :opUuid")
    suspend fun delete(opUuid: String)

    /**
     * Counts the same rows as observeCount but emits an Int.
     */
    @Query("SELECT COUNT(*) FROM restaurant_ops WHERE businessId = :businessId AND status = 'PENDING'")
    fun observePendingCount(businessId: Long): Flow<Int>

    /**
     * Includes every status, oldest first.
     */
    @Query("SELECT * FROM restaurant_ops WHERE businessId = :businessId ORDER BY createdAt ASC")
    fun observeAll(businessId: Long): Flow<List<RestaurantOpEntity>>

    /**
     * Unlike markPending, this also clears inflightAt to 0.
     */
    @Query("UPDATE restaurant_ops SET status = 'PENDING', inflightAt = 0 WHERE opUuid = :opUuid")
    suspend fun resetToPending(opUuid: String)
}
