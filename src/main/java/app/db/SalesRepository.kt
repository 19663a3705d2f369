/*
 * Declares reading, saving and observing one ConfigCacheEntity by a Long id.
 */
package app.db

import kotlinx.coroutines.flow.Flow

interface SalesRepository {
    suspend fun getSaleById(id: Long): ConfigCacheEntity?
    suspend fun saveSale(config: ConfigCacheEntity)
    fun observeSale(id: Long): Flow<ConfigCacheEntity?>
}
