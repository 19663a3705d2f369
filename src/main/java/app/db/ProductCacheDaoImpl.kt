/*
 * Implements ProductRepository2 over the product_cache table, running each call through
 * RoomDatabaseUtil.performSuspending on db. The three Flow-returning methods instead wrap their
 * query in FlowQueries.createFlow, keyed to product_cache. Calls that return rows pass true, false
 * and the rest pass false, true. Some queries are inline lambdas that bind parameters by position
 * and map rows with readProduct. Others go to statement classes given a number, and batch inserts
 * use the shared insertAdapter.
 */
package app.db

import androidx.room.RoomDatabase
import app.checkout.ProductCacheLambda
import app.ui2.FlowQueries
import app.ui2.RoomDatabaseUtil
import app.ui2.SqlPlaceholders
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

class ProductCacheDaoImpl(
  @JvmField val db: RoomDatabase,
) : ProductRepository2 {
  /**
   * Used only by upsertAll, for every batch written into product_cache.
   */
  @JvmField val insertAdapter: CacheInsertAdapter = CacheInsertAdapter(12)

  override suspend fun setQtyAvailable(variationId: Long, qtyAvailable: String) {
    RoomDatabaseUtil.performSuspending<Any?>(db, TextAndIdStatement(qtyAvailable, variationId, 6), false, true)
  }

  /**
   * Returns the first row whose clientUuid equals text, or null when none matches.
   */
  override suspend fun queryByText(text: String): ProductCacheEntity? =
      RoomDatabaseUtil.performSuspending(db, { it.firstRow("SELECT * FROM product_cache WHERE clientUuid = ? LIMIT 1", { bindText(1, text) }, ::readProduct) }, true, false)

  /**
   * A one-off count of all rows; observeCache runs the same count as a Flow.
   */
  override suspend fun readAll(): Int =
      RoomDatabaseUtil.performSuspending(db, { it.count("SELECT COUNT(*) FROM product_cache") }, true, false)

  /**
   * With three ids, the SQL ends with three placeholders inside the parentheses, one per id in
   * list order.
   */
  override suspend fun deleteByProductIds(ids: List<Long>) {
    val builder = StringBuilder()
    builder.append("DELETE FROM product_cache WHERE productId IN (")
    // One "?" per id
    SqlPlaceholders.appendPlaceholders(builder, ids.size)
    val sql = builder.append(")").toString()
    RoomDatabaseUtil.performSuspending<Any?>(db, InListStatement(2, sql, ids), false, true)
  }

  /**
   * TRIM makes a name of only spaces count as missing. The EXISTS test keeps rows whose categoryId
   * has no category_cache match from being set to NULL by the empty subquery.
   */
  override suspend fun resetCache() {
    // Fills in categoryName only where it is missing, from the cached category of the product.
    RoomDatabaseUtil.performSuspending<Any?>(db, { it.write("UPDATE product_cache SET categoryName = (SELECT name FROM category_cache WHERE category_cache.id = product_cache.categoryId) WHERE categoryId IS NOT NULL AND (categoryName IS NULL OR TRIM(categoryName) = '') AND EXISTS (SELECT 1 FROM category_cache WHERE category_cache.id = product_cache.categoryId)") }, false, true)
  }

  override suspend fun clearAll() {
    RoomDatabaseUtil.performSuspending<Any?>(db, { it.write("DELETE FROM product_cache") }, false, true)
  }

  /**
   * An empty text makes the first test true and returns the first 50 rows by name. Otherwise text
   * must appear inside name, sku, subSku or barcode, and all five text parameters take the same
   * value.
   */
  override suspend fun lookupByText(text: String): List<ProductCacheEntity> =
      RoomDatabaseUtil.performSuspending(db, { it.rows("SELECT * FROM product_cache WHERE ? = '' OR name LIKE '%' || ? || '%' OR sku LIKE '%' || ? || '%' OR subSku LIKE '%' || ? || '%' OR barcode LIKE '%' || ? || '%' ORDER BY name LIMIT ?", { (1..5).forEach { i -> bindText(i, text) }; bindLong(6, 50L) }, ::readProduct) }, true, false)

  /**
   * filterId is bound twice because the SQL tests it twice: null drops the category filter, and a
   * value keeps only that categoryId. Unlike name, sku and subSku, barcode must equal q exactly.
   * Example: filterId null, q empty and limit 20 give the first 20 products by name.
   */
  override fun observeMatches(limit: Int, filterId: Long?, q: String): Flow<List<ProductCacheEntity>> =
      FlowQueries.createFlow(db, arrayOf("product_cache")) { it.rows("SELECT * FROM product_cache WHERE (? IS NULL OR categoryId = ?) AND (? = '' OR name LIKE '%' || ? || '%' OR sku LIKE '%' || ? || '%' OR subSku LIKE '%' || ? || '%' OR barcode = ?) ORDER BY name LIMIT ?", { bindLongOrNull(1, filterId); bindLongOrNull(2, filterId); (3..7).forEach { i -> bindText(i, q) }; bindLong(8, limit.toLong()) }, ::readProduct) }

  override suspend fun getById(id: Long): ProductCacheEntity? =
      RoomDatabaseUtil.performSuspending(db, IdStatement(11, id), true, false)

  override suspend fun upsertAll(items: List<ProductCacheEntity>) {
    RoomDatabaseUtil.performSuspending<Unit>(db, { insertAdapter.insertAll(it, items) }, false, true)
  }

  override fun searchProducts(filterId: Long?, q: String): Flow<List<ProductCacheEntity>> =
      FlowQueries.createFlow(db, arrayOf("product_cache"), ProductCacheLambda(2, filterId, q))

  override suspend fun writeById(id: Long) {
    RoomDatabaseUtil.performSuspending<Any?>(db, IdStatement(14, id), false, true)
  }

  /**
   * Exact match on sku, subSku or barcode, giving one row or null; selectByText runs the same
   * match without the LIMIT.
   */
  override suspend fun fetchByText(text: String): ProductCacheEntity? =
      RoomDatabaseUtil.performSuspending(db, { it.firstRow("SELECT * FROM product_cache WHERE sku = ? OR subSku = ? OR barcode = ? LIMIT 1", { (1..3).forEach { i -> bindText(i, text) } }, ::readProduct) }, true, false)

  override suspend fun findById(id: Long): ProductCacheEntity? =
      RoomDatabaseUtil.performSuspending(db, IdStatement(12, id), true, false)

  /**
   * Builds the IN list like deleteByProductIds, but selects by variationId and returns the
   * matching rows.
   */
  override suspend fun findByVariationIds(ids: List<Long>): List<ProductCacheEntity> {
    val builder = StringBuilder()
    builder.append("SELECT * FROM product_cache WHERE variationId IN (")
    // One "?" per id
    SqlPlaceholders.appendPlaceholders(builder, ids.size)
    val sql = builder.append(")").toString()
    return RoomDatabaseUtil.performSuspending(db, InListStatement(1, sql, ids), true, false)
  }

  /**
   * Only rows for clientUuid whose variationId is still negative are changed.
   */
  override suspend fun resolveVariation(clientUuid: String, productId: Long, variationId: Long?, updatedAt: Long) {
    RoomDatabaseUtil.performSuspending<Unit>(db,
        VariationResolveUpdate(variationId, productId, updatedAt, clientUuid), false, true)
  }

  override suspend fun loadById(id: Long): List<ProductCacheEntity> =
      RoomDatabaseUtil.performSuspending(db, IdStatement(13, id), true, false)

  override suspend fun updatePair(first: Long, second: Long) {
    RoomDatabaseUtil.performSuspending<Any?>(db, TwoIdStatement(second, first, 0), false, true)
  }

  override suspend fun selectByText(text: String): List<ProductCacheEntity> =
      RoomDatabaseUtil.performSuspending(db, { it.rows("SELECT * FROM product_cache WHERE sku = ? OR subSku = ? OR barcode = ?", { (1..3).forEach { i -> bindText(i, text) } }, ::readProduct) }, true, false)

  override suspend fun updateIds(first: Long, second: Long?, third: Long) {
    RoomDatabaseUtil.performSuspending<Any?>(db, LongTripleStatement(second, third, first), false, true)
  }

  /**
   * Emits the product_cache row count through FlowQueries.createFlow, keyed to that table.
   */
  override fun observeCache(): Flow<Int> =
      FlowQueries.createFlow(db, arrayOf("product_cache")) { it.count("SELECT COUNT(*) FROM product_cache") }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
