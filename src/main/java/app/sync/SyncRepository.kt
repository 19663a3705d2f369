package app.sync

/** Where the outbox push hands the server ids of catalogue records created offline. */
interface SyncRepository {
    /** A product row queued offline was taken by the server under [serverId] (and [variationId]). */
    suspend fun applyItemChange(clientUuid: String, serverId: Long, variationId: Long?)

    /** A category row queued offline was taken by the server under [serverId]. */
    suspend fun applyCategoryChange(serverId: Long, clientUuid: String)
}
