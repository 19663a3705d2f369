package app.db

interface SyncApi {

    suspend fun downloadChanges(ids: List<Long>)

    suspend fun uploadChanges(items: ArrayList<CustomerCacheEntity>)

    /**
     * Matches name, mobile or customer code; an empty query lists the first 50 by name.
     */
    suspend fun fetchConfig(query: String): List<CustomerCacheEntity>

    suspend fun fetchConfigDelta(code: String): List<CustomerCacheEntity>

}
