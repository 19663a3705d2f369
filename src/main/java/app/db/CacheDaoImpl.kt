package app.db

import androidx.room.RoomDatabase
import app.ui2.RoomDatabaseUtil
import kotlin.reflect.KClass
import ops.DaoListOp

class CacheDaoImpl(val __db: RoomDatabase) : CacheDao {
    val __insertAdapter: RowInsertAdapter = RowInsertAdapter(1)

    override suspend fun insertSyncLogs(businessId: Long, logs: java.util.ArrayList<*>) {
        // All logs are written inside one Room transaction, through TransactionLambda kind 0.
        RoomDatabaseUtil.withTransaction(__db, TransactionLambda(this, businessId, logs, 0)::run)
    }

    override suspend fun markSynced(businessId: Long) {
        RoomDatabaseUtil.runSuspending(__db, IdQueryOp(2, businessId), false, true)
    }

    override suspend fun deleteSyncedLogs(uuids: List<String>) {
        RoomDatabaseUtil.runSuspending(__db, DaoListOp(10, this, uuids), false, true)
    }

    override suspend fun getPending(businessId: Long): Any? =
        RoomDatabaseUtil.runSuspending(__db, IdQueryOp(3, businessId), true, false)

    companion object {
        // No type converters are needed, so this returns an empty list.
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
