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
)
