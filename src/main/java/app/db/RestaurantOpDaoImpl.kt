/*
 * Keeps restaurant ops in restaurant_ops and moves each through a status. An op is inserted,
 * fetched in batches, and then deleted once done, sent back to PENDING, or set to REFUSED with its
 * error. Writes run inside a Room transaction and reads run read-only; observers are Flows that
 * re-run whenever restaurant_ops changes. rollbackInflight returns every INFLIGHT op of a business
 * to PENDING, so an op cut off mid-send is picked up again.
 */
package app.db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow

/** Restaurant ops queued offline, replayed in creation order. A refused op keeps its error. */
class RestaurantOpDaoImpl(private val __db: RoomDatabase) : RestaurantOpDao {
    private val __insertAdapter = CacheInsertAdapter(14)

    override suspend fun fetchPending(businessId: Long, limit: Int): List<RestaurantOpEntity> =
        performSuspending(__db, true, false, PendingRestaurantOpsQuery(limit, businessId))

    /**
     * A finished op is deleted outright, not marked, so it drops out of every later list and
     * count.
     */
    override suspend fun markDone(opUuid: String) = delete(opUuid)

    override suspend fun markPending(opUuid: String) = updateStatus(opUuid, "PENDING")

    override suspend fun markConflict(opUuid: String, error: String) {
        performSuspending(__db, false, true) {
            // The error stays on the row, and markPending and resetToPending change the status
            // without clearing it.
            it.write("UPDATE restaurant_ops SET status = 'REFUSED', error = ? WHERE opUuid = ?") { bindText(1, error); bindText(2, opUuid) }
        }
    }

    /**
     * Runs the same query as observePendingCount, widened from Int to Long.
     */
    override fun observeCount(businessId: Long): Flow<Long> =
        createFlow(__db, false, arrayOf("restaurant_ops")) { (ConnectionAction(15, businessId)(it) as Int).toLong() }

    @Suppress("UNCHECKED_CAST")
    override fun observeConflicts(businessId: Long): Flow<List<RestaurantOpEntity>> =
        createFlow(__db, false, arrayOf("restaurant_ops")) { ConnectionAction(16, businessId)(it) as List<RestaurantOpEntity> }

    override suspend fun insert(entity: RestaurantOpEntity): Long =
        performSuspending(__db, false, true) { __insertAdapter.insertAndGetId(it, entity) }

    override suspend fun rollbackInflight(businessId: Long) {
        performSuspending(__db, false, true) {
            it.write("UPDATE restaurant_ops SET status = 'PENDING' WHERE businessId = ? AND status = 'INFLIGHT'") { bindLong(1, businessId) }
        }
    }

    /**
     * Same as fetchPending.
     */
    override suspend fun pending(businessId: Long, limit: Int): List<RestaurantOpEntity> = fetchPending(businessId, limit)

    override suspend fun deleteOlderThan(cutoff: Long) {
        // Removes every op created before cutoff, whatever its status, PENDING and INFLIGHT
        // included.
        performSuspending(__db, false, true) { it.write("DELETE FROM restaurant_ops WHERE createdAt < ?") { bindLong(1, cutoff) } }
    }

    override suspend fun updateStatus(opUuid: String, status: String) {
        performSuspending(__db, false, true) {
            it.write("UPDATE restaurant_ops SET status = ? WHERE opUuid = ?") { bindText(1, status); bindText(2, opUuid) }
        }
    }

    override suspend fun delete(opUuid: String) {
        performSuspending(__db, false, true) { it.write("DELETE FROM restaurant_ops WHERE opUuid = ?") { bindText(1, opUuid) } }
    }

    override fun observePendingCount(businessId: Long): Flow<Int> =
        createFlow(__db, false, arrayOf("restaurant_ops")) { ConnectionAction(15, businessId)(it) as Int }

    override fun observeAll(businessId: Long): Flow<List<RestaurantOpEntity>> =
        createFlow(__db, false, arrayOf("restaurant_ops")) {
            // Lists every status of the business, oldest createdAt first.
            it.rows("SELECT * FROM restaurant_ops WHERE businessId = ? ORDER BY createdAt ASC", { bindLong(1, businessId) }, ::readRestaurantOp)
        }

    override suspend fun resetToPending(opUuid: String) {
        performSuspending(__db, false, true) {
            // Unlike markPending, this also sets inflightAt back to 0.
            it.write("UPDATE restaurant_ops SET status = 'PENDING', inflightAt = 0 WHERE opUuid = ?") { bindText(1, opUuid) }
        }
    }
}
