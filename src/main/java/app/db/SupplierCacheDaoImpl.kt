/*
 * Keeps a supplier list for SyncEngine in supplier_cache. saveBatch writes suppliers with INSERT
 * OR REPLACE inside one transaction, so a supplier whose id already exists has its name
 * overwritten. observeState returns a flow that re-reads the whole table, sorted by name, each
 * time supplier_cache changes. Suppliers left out of a batch are not removed.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class SupplierCacheDaoImpl(
  __db: RoomDatabase,
) : SyncEngine {
  private val __db: RoomDatabase

  private val __insertAdapterOfSupplierCacheEntity: EntityInsertAdapter<SupplierCacheEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSupplierCacheEntity = object : EntityInsertAdapter<SupplierCacheEntity>() {
      // A row whose id clashes with a stored one replaces it, so saving the same id twice keeps
      // only the later name.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `supplier_cache` (`id`,`name`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SupplierCacheEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
      }
    }
  }

  /**
   * Writes the whole batch in one transaction, so a failure leaves none of it written; an empty
   * list writes nothing.
   */
  public override suspend fun saveBatch(suppliers: List<SupplierCacheEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSupplierCacheEntity.insert(_connection, suppliers)
  }

  public override fun observeState(): Flow<List<SupplierCacheEntity>> {
    val _sql: String = "SELECT * FROM supplier_cache ORDER BY name ASC"
    // The query is re-run on each change to supplier_cache, and each emission is the full list
    // sorted by name ascending.
    return createFlow(__db, false, arrayOf("supplier_cache")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _result: MutableList<SupplierCacheEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupplierCacheEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item = SupplierCacheEntity(_tmpId,_tmpName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No type converters are needed; both columns are plain Long and String.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
