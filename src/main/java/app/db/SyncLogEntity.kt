package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per sync event; at defaults to the creation time in epoch milliseconds.
 */
@Entity(tableName = "sync_log")
data class SyncLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val at: Long = System.currentTimeMillis(),
    val kind: String,
    val clientUuid: String?,
    val outcome: String,
    val detail: String?
) {
    /** A log row stamped now, in the order the sync services write it. */
    constructor(entityType: String, clientUuid: String?, outcome: String, message: String?) :
        this(kind = entityType, clientUuid = clientUuid, outcome = outcome, detail = message)
}
