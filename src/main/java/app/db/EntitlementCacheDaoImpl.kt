/*
 * Caches one entitlement row per business: the lookup runs read-only outside a transaction, and
 * the batch write runs inside one Room transaction.
 */
package app.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

/** The last licence answer of each business, kept for the offline check. */
class EntitlementCacheDaoImpl(private val __db: RoomDatabase) : EntitlementCacheDao {
    private val __insertAdapter = CacheInsertAdapter(4)

    /**
     * Null when the query finds no row for businessId.
     */
    override suspend fun getByBusinessId(businessId: Long): EntitlementCacheEntity? =
        performSuspending(__db, true, false, ConnectionAction(6, businessId)) as EntitlementCacheEntity?

    override suspend fun upsertAll(items: ArrayList<EntitlementCacheEntity>) =
        performSuspending(__db, false, true) { __insertAdapter.insertAll(it, items) }
}
