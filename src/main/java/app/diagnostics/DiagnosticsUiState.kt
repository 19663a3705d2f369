/*
 * Holds the snapshot the diagnostics screen draws from. Every field has a default, so
 * DiagnosticsUiState() is a valid starting state: offline, zero counts, empty lists, no timestamps
 * and an IDLE live-sync phase.
 */
package app.diagnostics

import app.db.OutboxEntity
import app.db.SyncLogEntity

data class DiagnosticsUiState(
    val online: Boolean = false,
    val pending: Int = 0,
    val failed: Int = 0,
    val lastSuccessfulSyncAt: Long? = null,
    val recent: List<OutboxEntity> = emptyList(),
    val log: List<SyncLogEntity> = emptyList(),
    val liveSyncPhase: String = "IDLE",
    val liveSyncMessage: String? = null,
    val liveSyncAt: Long? = null,
    val appVersion: String = "2.5.0",
    val flavor: String = "production",
    val databaseVersion: Int = 23,
    val businessName: String? = null,
    val terminalName: String? = null,
    val terminalUuid: String? = null,
    val deviceUuid: String? = null,
    val operatorName: String? = null,
    val printerSummary: String = "Not configured",
)
