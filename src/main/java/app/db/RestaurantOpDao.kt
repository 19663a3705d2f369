package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * Ops for one business move between PENDING, INFLIGHT and CONFLICT. markDone deletes the row, and
 * markPending leaves any stored error in place.
 */
@Dao
internal interface RestaurantOpDao {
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
     * REPLACE deletes a row that clashes on a unique key and inserts this one, so the old status
     * and error are lost.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: RestaurantOpEntity)

    /** INFLIGHT → PENDING 복구 */
    @Query("UPDATE restaurant_ops SET status = 'PENDING' WHERE businessId = :businessId AND status = 'INFLIGHT'")
    suspend fun rollbackInflight(businessId: Long)
}
