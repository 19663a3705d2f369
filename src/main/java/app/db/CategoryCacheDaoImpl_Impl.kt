/*
 * Runs the category cache's reads and writes on the Room database through performSuspending, with
 * reads flagged read-only and writes run in a transaction. observeAll is the one Flow: it reruns
 * its SELECT whenever category_cache is written. Inline statements use the DaoRows helpers and
 * readCategory; the rest go through the insert adapter or small statement objects.
 */
package app.db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow

/** The category cache DAO that Room builds from [CategoryCacheDaoImpl]. */
class CategoryCacheDaoImpl_Impl(private val __db: RoomDatabase) : CategoryCacheDaoImpl {
    private val __insertAdapter = CacheInsertAdapter(CacheInsertAdapter.KIND_CATEGORY)

    override suspend fun saveBatch(categories: ArrayList<CategoryCacheEntity>) =
        performSuspending(__db, false, true) { __insertAdapter.insertAll(it, categories) }

    override fun observeAll(): Flow<List<CategoryCacheEntity>> =
        createFlow(__db, false, arrayOf("category_cache")) { it.rows("SELECT * FROM category_cache", read = ::readCategory) }

    @Suppress("UNCHECKED_CAST")
    override suspend fun findById(id: Long): CategoryCacheEntity? =
        performSuspending(__db, true, false, ConnectionAction(1, id)) as CategoryCacheEntity?

    override suspend fun deleteById(id: Long) {
        performSuspending(__db, false, true, ConnectionAction(0, id))
    }

    override suspend fun save(category: CategoryCacheEntity) =
        performSuspending(__db, false, true) { __insertAdapter.insert(it, category) }

    override suspend fun deleteByIds(ids: ArrayList<Long>) {
        // One placeholder per id, e.g. three ids give "DELETE FROM category_cache WHERE id IN
        // (?,?,?)", so the SQL is rebuilt for each call's list size.
        val sql = StringBuilder("DELETE FROM category_cache WHERE id IN (").also { appendPlaceholders(it, ids.size) }.append(")").toString()
        performSuspending(__db, false, true, RowQuery(0, sql, ids))
    }

    override suspend fun deleteAll() {
        performSuspending(__db, false, true) { it.write("DELETE FROM category_cache") }
    }

    override suspend fun recountProducts() {
        performSuspending(__db, false, true) {
            // Counts distinct productIds because product_cache holds one row per variation: a
            // product with three variations counts once, and a category with no products gets 0.
            it.write("UPDATE category_cache SET productCount = (SELECT COUNT(DISTINCT productId) FROM product_cache WHERE product_cache.categoryId = category_cache.id)")
        }
    }

    override suspend fun markSynced(id: Long, serverId: Long, uuid: String, updatedAt: Long) =
        performSuspending(__db, false, true, CategoryCacheUpdate(serverId, updatedAt, id, uuid))

    override suspend fun findByClientUuid(clientUuid: String): CategoryCacheEntity? =
        performSuspending(__db, true, false) {
            it.firstRow("SELECT * FROM category_cache WHERE clientUuid = ? LIMIT 1", { bindText(1, clientUuid) }, ::readCategory)
        }
}
