/*
 * Backs PaymentMethodCacheDao with Room: upsertAll writes a list of methods through an INSERT OR
 * REPLACE adapter inside one transaction. The two observe methods return flows that re-query
 * payment_method_cache each time that table changes. observeActive keeps only rows whose enabled
 * column is 1, and observeAll keeps every row. Both sort by sortOrder and then by label. The
 * boolean flags are written as 1 or 0, which the enabled filter relies on.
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

/**
 * Holds the Room database and a single insert adapter that is built once in init and reused for
 * every upsert.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class PaymentMethodCacheDaoImpl(
  __db: RoomDatabase,
) : PaymentMethodCacheDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPaymentMethodCacheEntity: EntityInsertAdapter<PaymentMethodCacheEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPaymentMethodCacheEntity = object : EntityInsertAdapter<PaymentMethodCacheEntity>() {
      // A method with an existing key is overwritten as a whole, and methods missing from a list
      // are kept.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `payment_method_cache` (`key`,`label`,`enabled`,`isCredit`,`split`,`opensCashDrawer`,`sortOrder`,`gatewayMapped`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PaymentMethodCacheEntity) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.label)
        // Booleans are stored as 1 or 0, and observeActive's "enabled = 1" test depends on that.
        statement.bindLong(3, if (entity.enabled) 1L else 0L)
        // isCredit, split, opensCashDrawer and gatewayMapped are stored as 1 or 0 in the same way
        // as enabled.
        statement.bindLong(4, if (entity.isCredit) 1L else 0L)
        statement.bindLong(5, if (entity.split) 1L else 0L)
        statement.bindLong(6, if (entity.opensCashDrawer) 1L else 0L)
        statement.bindLong(7, entity.sortOrder.toLong())
        statement.bindLong(8, if (entity.gatewayMapped) 1L else 0L)
      }
    }
  }

  /**
   * The whole list is written in one transaction, so a failure partway through leaves none of it;
   * an empty list writes nothing.
   */
  public override suspend fun upsertAll(items: List<PaymentMethodCacheEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPaymentMethodCacheEntity.insert(_connection, items)
  }

  /** Emits the enabled methods in till order whenever payment_method_cache changes. */
  public override fun observeActive(): Flow<List<PaymentMethodCacheEntity>> =
    createFlow(__db, false, arrayOf("payment_method_cache")) { _connection ->
      _connection.rows("SELECT * FROM payment_method_cache WHERE enabled = 1 ORDER BY sortOrder, label", read = ::readPaymentMethod)
    }

  /** Same as observeActive, but disabled methods are included. */
  public override fun observeAll(): Flow<List<PaymentMethodCacheEntity>> =
    createFlow(__db, false, arrayOf("payment_method_cache")) { _connection ->
      _connection.rows("SELECT * FROM payment_method_cache ORDER BY sortOrder, label", read = ::readPaymentMethod)
    }

  /**
   * No type converters are needed; booleans are handled by hand in bind.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
