/*
 * Implements SyncDao's suspend operations over one RoomDatabase by handing each to
 * RoomDatabaseUtil together with __db. replaceComponents is the only one that keeps SyncDao's own
 * body, which it wraps in a transaction.
 */
package app.db

import androidx.room.RoomDatabase
import app.ui2.RoomDatabaseUtil
import kotlin.reflect.KClass

class CacheDaoImpl(val __db: RoomDatabase) : SyncDao {
    val __insertAdapter: RowInsertAdapter = RowInsertAdapter(1)

    override suspend fun replaceComponents(productId: Long, components: List<ComboComponentCacheEntity>) {
        // SyncDao's body (the old components go, the new ones are written) runs inside one Room transaction.
        RoomDatabaseUtil.withTransaction(__db) { super.replaceComponents(productId, components) }
    }

    override suspend fun markSynced(businessId: Long) {
        RoomDatabaseUtil.runSuspending(__db, IdQueryOp(2, businessId), false, true)
    }

    override suspend fun deleteSyncedLogs(components: List<ComboComponentCacheEntity>) {
        // Hands the open connection and the whole list to the shared __insertAdapter in one
        // insertAll call.
        RoomDatabaseUtil.runSuspending(__db, { __insertAdapter.insertAll(it, components) }, false, true)
    }

    /**
     * runSuspending returns an untyped result, so it is cast here. The element type is not
     * checked, so a wrong element only fails when a caller reads it.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getPending(businessId: Long): List<ComboComponentCacheEntity> =
        RoomDatabaseUtil.runSuspending(__db, IdQueryOp(3, businessId), true, false) as List<ComboComponentCacheEntity>

    companion object {
        // No type converters are declared for this DAO.
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
