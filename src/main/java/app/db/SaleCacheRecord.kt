package app.db

/** One cached sale as OutboxDaoImpl3 stores it: its id, its JSON, the sync version it came with and when it was last seen. */
data class SaleCacheRecord(
    val id: Long,
    val dataJson: String,
    val syncVersion: Long,
    val lastSeenAt: Long,
)
