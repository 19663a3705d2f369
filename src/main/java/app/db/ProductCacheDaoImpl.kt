package app.db

import androidx.room.RoomDatabase
import app.db.blocks.ResultCallable
import app.checkout2.ProductCacheLoader
import app.db.lookup.StringQuery
import app.db.tasks.BlockingTask
import app.checkout.ProductCacheLambda
import app.ui2.FlowQueries
import app.ui2.RoomDatabaseUtil
import app.ui2.SqlPlaceholders
import kotlin.reflect.KClass

/**
 * Each method hands a prebuilt statement or query to performSuspending. Reads pass true, false and
 * writes pass false, true.
 */
class ProductCacheDaoImpl(
  @JvmField val db: RoomDatabase,
) : ProductRepository2 {
  @JvmField val insertAdapter: CacheInsertAdapter = CacheInsertAdapter(12)

  override suspend fun applyTextUpdate(id: Long, text: String) {
    RoomDatabaseUtil.performSuspending(db, TextAndIdStatement(text, id, 6), false, true)
  }

  override suspend fun queryByText(text: String) =
      RoomDatabaseUtil.performSuspending(db, StringQuery(text, 17), true, false)

  override suspend fun readAll() =
      RoomDatabaseUtil.performSuspending(db, ResultCallable(21), true, false)

  override suspend fun deleteByProductIds(ids: List<Long>) {
    val builder = StringBuilder()
    builder.append("DELETE FROM product_cache WHERE productId IN (")
    // One "?" per id
    SqlPlaceholders.appendPlaceholders(builder, ids.size)
    val sql = builder.append(")").toString()
    RoomDatabaseUtil.performSuspending(db, InListStatement(2, sql, ids), false, true)
  }

  override suspend fun resetCache() {
    RoomDatabaseUtil.performSuspending(db, ResultCallable(22), false, true)
  }

  override suspend fun lookupByText(text: String) =
      RoomDatabaseUtil.performSuspending(db, StringQuery(text, 16), true, false)

  /**
   * product_cache is the only table name given to createFlow for these flows.
   */
  override fun observeMatches(limit: Int, filterId: Long?, q: String) =
      FlowQueries.createFlow(db, arrayOf("product_cache"), ProductCacheLoader(limit, filterId, q))

  override suspend fun getById(id: Long) =
      RoomDatabaseUtil.performSuspending(db, IdStatement(11, id), true, false)

  override suspend fun upsertAll(items: List<ProductCacheEntity>) {
    RoomDatabaseUtil.performSuspending(db, BlockingTask(19, this, items), false, true)
  }

  override fun observeAll(filterId: Long?, q: String) =
      FlowQueries.createFlow(db, arrayOf("product_cache"), ProductCacheLambda(2, filterId, q))

  override suspend fun writeById(id: Long) {
    RoomDatabaseUtil.performSuspending(db, IdStatement(14, id), false, true)
  }

  override suspend fun fetchByText(text: String) =
      RoomDatabaseUtil.performSuspending(db, StringQuery(text, 15), true, false)

  override suspend fun findById(id: Long) =
      RoomDatabaseUtil.performSuspending(db, IdStatement(12, id), true, false)

  /**
   * Unlike the deletes, this returns the query result. The placeholder count follows ids.size.
   */
  override suspend fun findByVariationIds(ids: List<Long>): Any? {
    val builder = StringBuilder()
    builder.append("SELECT * FROM product_cache WHERE variationId IN (")
    // One "?" per id
    SqlPlaceholders.appendPlaceholders(builder, ids.size)
    val sql = builder.append(")").toString()
    return RoomDatabaseUtil.performSuspending(db, InListStatement(1, sql, ids), true, false)
  }

  /**
   * Only cache rows whose variationId is still negative are updated. See VariationResolveUpdate
   * for the WHERE clause.
   */
  override suspend fun resolveVariation(clientUuid: String, productId: Long, variationId: Long?, updatedAt: Long) {
    RoomDatabaseUtil.performSuspending(db,
        VariationResolveUpdate(variationId, productId, updatedAt, clientUuid), false, true)
  }

  override suspend fun loadById(id: Long) =
      RoomDatabaseUtil.performSuspending(db, IdStatement(13, id), true, false)

  override suspend fun updatePair(first: Long, second: Long) {
    // The arguments are passed as (second, first), reversed from the method's parameter order.
    RoomDatabaseUtil.performSuspending(db, TwoIdStatement(second, first, 0), false, true)
  }

  override suspend fun selectByText(text: String) =
      RoomDatabaseUtil.performSuspending(db, StringQuery(text, 14), true, false)

  override suspend fun updateIds(first: Long, second: Long?, third: Long) {
    // The constructor receives second, third, first in that order, and second may be null.
    RoomDatabaseUtil.performSuspending(db, LongTripleStatement(second, third, first), false, true)
  }

  override fun observeCache() =
      FlowQueries.createFlow(db, arrayOf("product_cache"), ResultCallable(20))

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
