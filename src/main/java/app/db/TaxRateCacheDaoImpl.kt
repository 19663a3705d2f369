/*
 * Caches tax rates in tax_rate_cache: a batch insert inside one transaction, and read-only reads
 * of all rows or of one by id.
 */
package app.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

/** The tax rates of the business, cached for selling offline. */
class TaxRateCacheDaoImpl(private val __db: RoomDatabase) : InventoryDocCacheSource {
    private val __insertAdapter = CacheInsertAdapter(21)

    override suspend fun insertDocs(docs: ArrayList<TaxRateCacheEntity>) =
        performSuspending(__db, false, true) { __insertAdapter.insertAll(it, docs) }

    /**
     * Unfiltered and unsorted: returns every cached rate.
     */
    override suspend fun getAll(): List<TaxRateCacheEntity> =
        performSuspending(__db, true, false) { it.rows("SELECT * FROM tax_rate_cache", read = ::readTaxRate) }

    /**
     * Null when no cached rate has this id.
     */
    override suspend fun findById(id: Long): TaxRateCacheEntity? =
        performSuspending(__db, true, false, ConnectionAction(23, id)) as TaxRateCacheEntity?
}
