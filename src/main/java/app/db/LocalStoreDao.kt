package app.db

/**
 * The inventory documents (GRNs, transfers, stock adjustments, purchase orders) cached by kind and
 * document id, with their lines. The reads return Any?, so callers cast the result themselves.
 */
interface LocalStoreDao {
    suspend fun updateSyncStatus(key: String, value: Long): Any?

    suspend fun insertAll(items: List<Any>)

    suspend fun updateRetryCount(key: String, retryCount: Int)

    suspend fun deleteByIds(ids: List<Any>)

    suspend fun findByKey(key: String): Any?

    suspend fun getDocument(key: String, value: Long): InventoryDocCacheEntity?

    suspend fun insertWithLines(doc: InventoryDocCacheEntity, lines: ArrayList<Any>)

    suspend fun getLines(key: String, value: Long): List<InventoryDocLineCacheEntity>

    suspend fun updateStatus(key: String)

    suspend fun updateStatuses(list: ArrayList<Any>)

    suspend fun insertForKey(key: String, value: Long)

    suspend fun deleteForKey(key: String)

    suspend fun searchDocuments(key: String, reference: String): List<InventoryDocCacheEntity>
}
