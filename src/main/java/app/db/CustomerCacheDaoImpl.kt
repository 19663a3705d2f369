/*
 * Implements SyncApi over the customer_cache table. Writes go through the shared insertAdapter or
 * a DELETE with a built IN list, and reads run inline SQL whose rows are mapped by readCustomer.
 * Every call runs through RoomDatabaseUtil.performSuspending on db: the two reads pass true, false
 * and the two writes pass false, true.
 */
package app.db

import androidx.room.RoomDatabase
import app.ui2.RoomDatabaseUtil
import app.ui2.SqlPlaceholders
import kotlin.reflect.KClass

class CustomerCacheDaoImpl(
  @JvmField val db: RoomDatabase,
) : SyncApi {
  @JvmField val insertAdapter: CacheInsertAdapter = CacheInsertAdapter(3)

  override suspend fun uploadChanges(items: ArrayList<CustomerCacheEntity>) {
    RoomDatabaseUtil.performSuspending<Unit>(db, { insertAdapter.insertAll(it, items) }, false, true)
  }

  override suspend fun downloadChanges(ids: List<Long>) {
    val builder = StringBuilder()
    builder.append("DELETE FROM customer_cache WHERE id IN (")
    // One "?" per id
    SqlPlaceholders.appendPlaceholders(builder, ids.size)
    val sql = builder.append(")").toString()
    RoomDatabaseUtil.performSuspending<Unit>(db, InListStatement(0, sql, ids), false, true)
  }

  /**
   * An empty query makes the first test true, so the first 50 rows by name come back. Otherwise
   * name, mobile or customerCode must contain query, which fills parameters 1 to 4.
   */
  override suspend fun fetchConfig(query: String): List<CustomerCacheEntity> =
      RoomDatabaseUtil.performSuspending(db, { it.rows("SELECT * FROM customer_cache WHERE ? = '' OR name LIKE '%' || ? || '%' OR mobile LIKE '%' || ? || '%' OR customerCode LIKE '%' || ? || '%' ORDER BY name LIMIT ?", { (1..4).forEach { i -> bindText(i, query) }; bindLong(5, 50L) }, ::readCustomer) }, true, false)

  /**
   * Returns at most two rows, enough to tell a unique code from a shared one, and NOCASE ignores
   * ASCII case.
   */
  override suspend fun fetchConfigDelta(code: String): List<CustomerCacheEntity> =
      RoomDatabaseUtil.performSuspending(db, { it.rows("SELECT * FROM customer_cache WHERE customerCode = ? COLLATE NOCASE LIMIT 2", { bindText(1, code) }, ::readCustomer) }, true, false)

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
