/*
 * Reads, saves and observes one ConfigCacheEntity by id. Lookups pass ConnectionAction codes 4 and
 * 5 to the database, with the flow registered on config_cache. Saves go through a
 * CacheInsertAdapter built with 2.
 */
package app.db

import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import app.ui2.RoomDatabaseUtil
import app.ui2.RoomFlowCreator

class CacheDaoImpl2(
    private val database: RoomDatabase,
) : SalesRepository {
    override suspend fun getSaleById(docId: Long): ConfigCacheEntity? = RoomDatabaseUtil.performSuspending(database, ConnectionAction(4, docId), true, false)

    override suspend fun saveSale(argument: ConfigCacheEntity) {
        val entity = argument
        RoomDatabaseUtil.performSuspending<Unit>(database, { helper.insert(it, entity) }, false, true)
    }

    override fun observeSale(id: Long): Flow<ConfigCacheEntity?> = RoomFlowCreator.createFlow(database, arrayOf("config_cache"), ConnectionAction(5, id))

    /**
     * This initialiser runs at construction, so helper is set before saveSale's lambda can read
     * it, even though it is declared after the methods.
     */
    val helper = CacheInsertAdapter(2)
}
