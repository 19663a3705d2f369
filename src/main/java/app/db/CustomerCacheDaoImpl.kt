package app.db

import androidx.room.RoomDatabase
import app.db.lookup.StringQuery
import app.db.tasks.BlockingTask
import app.ui2.RoomDatabaseUtil
import app.ui2.SqlPlaceholders
import kotlin.reflect.KClass

class CustomerCacheDaoImpl(
  @JvmField val db: RoomDatabase,
) : SyncApi {
  @JvmField val insertAdapter: CacheInsertAdapter = CacheInsertAdapter(3)

  override suspend fun upsertAll(items: ArrayList<CustomerCacheEntity>) {
    RoomDatabaseUtil.performSuspending(db, BlockingTask(12, this, items), false, true)
  }

  /**
   * The IN list is built per call with one placeholder per id, so the statement text varies with
   * ids.size.
   */
  override suspend fun deleteByIds(ids: List<Long>) {
    val builder = StringBuilder()
    builder.append("DELETE FROM customer_cache WHERE id IN (")
    // One "?" per id
    SqlPlaceholders.appendPlaceholders(builder, ids.size)
    val sql = builder.append(")").toString()
    RoomDatabaseUtil.performSuspending(db, InListStatement(0, sql, ids), false, true)
  }

  /**
   * Reads pass true, false to performSuspending, where the writes above pass false, true.
   */
  override suspend fun findByText(text: String) =
      RoomDatabaseUtil.performSuspending(db, StringQuery(text, 3), true, false)

  override suspend fun searchByText(text: String) =
      RoomDatabaseUtil.performSuspending(db, StringQuery(text, 4), true, false)

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
