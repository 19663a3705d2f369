package app.db

import androidx.room.RoomDatabase
import app.checkout.DispatchLambda
import app.checkout2.CatalogFlow
import app.ui2.RoomDatabaseUtil
import app.ui2.RoomFlowCreator

class CacheDaoImpl2(
    private val database: RoomDatabase,
) : SalesRepository {
    /**
     * This read uses flags true, false, while saveSale writes with false, true.
     */
    override suspend fun getSaleById(docId: Long): ConfigCacheEntity? = RoomDatabaseUtil.performSuspending(database, ConnectionAction(4, docId), true, false)

    override suspend fun saveSale(argument: ConfigCacheEntity) {
        val entity = argument
        RoomDatabaseUtil.performSuspending(database, DispatchLambda(11, this, entity), false, true)
    }

    /**
     * The flow is registered on the config_cache table, not on a single row.
     */
    override fun observeSale(id: Long): CatalogFlow<ConfigCacheEntity?> = RoomFlowCreator.createFlow(database, arrayOf("config_cache"), ConnectionAction(5, id))

    val helper = CacheInsertAdapter(2)
}
