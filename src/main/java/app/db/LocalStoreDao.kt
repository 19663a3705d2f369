package app.db

/**
 * Every method returns Any?, so callers cast the result themselves. All are suspend functions and
 * must be called from a coroutine.
 */
interface LocalStoreDao {
    suspend fun updateByKeyAndId(key: String, id: Long): Any?

    suspend fun insertAll(items: List<*>): Any?

    suspend fun updateCountByKey(key: String, count: Int): Any?

    suspend fun upsertAll(items: List<*>): Any?

    suspend fun deleteByKey(key: String): Any?

    suspend fun updateTimeByKey(key: String, time: Long): Any?

    suspend fun insertWithLines(record: StoreRecord, lines: ArrayList<*>): Any?

    suspend fun markByKey(key: String, time: Long): Any?

    suspend fun findByKey(key: String): Any?

    suspend fun replaceAll(items: ArrayList<*>): Any?

    suspend fun setValueByKey(key: String, value: Long): Any?

    suspend fun clearByKey(key: String): Any?

    suspend fun updateTextByKey(key: String, text: String): Any?
}
