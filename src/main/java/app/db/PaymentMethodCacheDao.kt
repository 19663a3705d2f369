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
     * Rows are sorted by sortOrder, then label.
     */
    @Query("SELECT * FROM payment_method_cache WHERE enabled = 1 ORDER BY sortOrder, label")
    fun observeActive(): Flow<List<PaymentMethodCacheEntity>>

    @Query("SELECT * FROM payment_method_cache ORDER BY sortOrder, label")
    fun observeAll(): Flow<List<PaymentMethodCacheEntity>>

    /** Every method, the disabled ones too (the credit screens drop those themselves). */
    fun observePayments(): Flow<List<PaymentMethodCacheEntity>> = observeAll()
}
