/*
 * Immutable snapshot of sync phase, last sync time, last error and pending writes.
 */
package sync

data class SyncState(
    val phase: SyncPhase,
    val lastSyncAtMillis: Long?,
    val lastError: String?,
    val pendingWrites: Int,
) {
    /**
     * Labels output "State", not the default "SyncState".
     */
    override fun toString(): String =
        "State(phase=$phase, lastSyncAtMillis=$lastSyncAtMillis, lastError=$lastError, pendingWrites=$pendingWrites)"
}
