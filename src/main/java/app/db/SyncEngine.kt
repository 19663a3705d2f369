/*
 * Declares a batch save and a Flow of cached suppliers.
 */
package app.db

import kotlinx.coroutines.flow.Flow

/** The supplier cache. */
interface SyncEngine {
    suspend fun saveBatch(suppliers: List<SupplierCacheEntity>)

    fun observeState(): Flow<List<SupplierCacheEntity>>
}
