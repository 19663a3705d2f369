package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao interface PaymentMethodCacheDao {
    /**
     * REPLACE overwrites a row with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<PaymentMethodCacheEntity>)

    /**
     * Rows are sorted by nameEn, not by sortOrder.
     */
    @Query("SELECT * FROM payment_method_cache WHERE active = 1 ORDER BY nameEn ASC")
    fun observeActive(): Flow<List<PaymentMethodCacheEntity>>

    @Query("SELECT * FROM payment_method_cache ORDER BY nameEn ASC")
    fun observeAll(): Flow<List<PaymentMethodCacheEntity>>
}
