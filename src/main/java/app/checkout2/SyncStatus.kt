package app.checkout2

/** Where a completed sale's outbox row stands with the server, as the receipt screen shows it. */
enum class SyncStatus {
    SYNCED,
    SENDING,
    QUEUED,
    NEEDS_ATTENTION,
}
