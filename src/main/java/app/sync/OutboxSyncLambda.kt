package app.sync

/**
 * Loads the stored record for [key], saves the new sync timestamps for it, and,
 * when a record was found, updates the outbox entry of that record's product and
 * variation with [timestamp] and [lastSyncTime].
 */
internal class OutboxSyncLambda(
    private val owner: CatalogueService,
    private val key: String,
    private val timestamp: Long,
    private val lastSyncTime: Long?,
) {
    public suspend operator fun invoke() {

        // Loaded before insertRecord, so this reflects the record stored before this save.
        val window = owner.setupRepository.loadSettings(key)
        owner.setupRepository.insertRecord(key, timestamp, lastSyncTime, System.currentTimeMillis())

        // The outbox entry is updated only when a record already existed for the key.
        if (window != null) {
            owner.database.outboxDao()
                .updateAttempts(window.productId, window.variationId, timestamp, lastTransactId = lastSyncTime)
        }
    }
}
