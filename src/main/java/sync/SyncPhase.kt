package sync

/** What the live sync loop is doing. */
enum class SyncPhase { IDLE, SYNCING, OFFLINE, ERROR }
