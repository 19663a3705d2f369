/*
 * Writes sync-log entries to sync_log and serves them as Flows that re-run on every change, newest
 * at first.
 */
package app.db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow

/** The sync log that the diagnostics screen shows, newest first. */
class SyncLogDaoImpl(private val __db: RoomDatabase) : SyncLogDao {
    private val __insertAdapter = CacheInsertAdapter(20)

    /**
     * The cap of 50 is in the SQL; older rows stay stored until deleteBefore removes them.
     */
    override fun observeAll(): Flow<List<SyncLogEntity>> =
        createFlow(__db, false, arrayOf("sync_log")) { it.rows("SELECT * FROM sync_log ORDER BY at DESC LIMIT 50", read = ::readSyncLog) }

    /**
     * Null while sync_log is empty.
     */
    override fun observeLatest(): Flow<SyncLogEntity?> =
        createFlow(__db, false, arrayOf("sync_log")) { it.firstRow("SELECT * FROM sync_log ORDER BY at DESC LIMIT 1", read = ::readSyncLog) }

    /**
     * Returns nothing, unlike the id-returning inserts of the other DAOs.
     */
    override suspend fun insert(entry: SyncLogEntity) =
        performSuspending(__db, false, true) { __insertAdapter.insert(it, entry) }

    override suspend fun deleteBefore(timestamp: Long) {
        performSuspending(__db, false, true, ConnectionAction(22, timestamp))
    }
}
