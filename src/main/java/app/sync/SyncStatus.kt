package app.sync

/** The live sync loop's state under the name the POS home reads it by. */
typealias SyncStatus = sync.SyncState
