package app.db

interface SyncApi {

    suspend fun downloadChanges(tables: ArrayList<TableSyncRequest>): SyncDownloadResult

    suspend fun uploadChanges(tables: List<TableSyncRequest>)

    /**
     * Result is nullable; callers must handle a missing config.
     */
    suspend fun fetchConfig(businessId: String): BootstrapConfig?

    suspend fun fetchConfigDelta(since: String): ConfigDeltaResult

}
