package app.db

import kotlinx.coroutines.flow.Flow

interface SalesRepository {
    /**
     * The nullable Sale? return lets a lookup with no match give null.
     */
    suspend fun getSaleById(id: Long): Sale?
    suspend fun saveSale(config: ConfigCacheEntity): Long
    fun observeSale(id: Long): Flow<Sale?>
}
