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
 * Room-backed implementation of PaymentMethodCacheDao over payment_method_cache.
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
      // A method with an existing id is overwritten as a whole, and methods missing from a list
      // are kept.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `payment_method_cache` (`id`,`nameEn`,`nameAr`,`typeCode`,`requiresReference`,`active`,`sortOrder`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PaymentMethodCacheEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nameEn)
        statement.bindText(3, entity.nameAr)
        statement.bindText(4, entity.typeCode)
        // Booleans are stored as 1 or 0, and observeActive's "active = 1" test depends on that.
        val _tmp: Int = if (entity.requiresReference) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.active) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        statement.bindLong(7, entity.sortOrder.toLong())
      }
    }
  }

  /**
   * All items are written in one transaction, so a failure leaves none of the list stored.
   */
  public override suspend fun upsertAll(items: List<PaymentMethodCacheEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPaymentMethodCacheEntity.insert(_connection, items)
  }

  public override fun observeActive(): Flow<List<PaymentMethodCacheEntity>> {
    val _sql: String = "SELECT * FROM payment_method_cache WHERE active = 1 ORDER BY nameEn ASC"
    // Emits a new list whenever payment_method_cache changes. The order is by nameEn, so sortOrder
    // has no effect here.
    return createFlow(__db, false, arrayOf("payment_method_cache")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "nameEn")
        val _columnIndexOfNameAr: Int = getColumnIndexOrThrow(_stmt, "nameAr")
        val _columnIndexOfTypeCode: Int = getColumnIndexOrThrow(_stmt, "typeCode")
        val _columnIndexOfRequiresReference: Int = getColumnIndexOrThrow(_stmt, "requiresReference")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _result: MutableList<PaymentMethodCacheEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentMethodCacheEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNameEn: String
          _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          val _tmpNameAr: String
          _tmpNameAr = _stmt.getText(_columnIndexOfNameAr)
          val _tmpTypeCode: String
          _tmpTypeCode = _stmt.getText(_columnIndexOfTypeCode)
          val _tmpRequiresReference: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfRequiresReference).toInt()
          _tmpRequiresReference = _tmp != 0
          val _tmpActive: Boolean
          val _tmp_1: Int
          // Reading treats any non-zero as true, but the query matches only 1. A row stored with
          // active = 2 would read as active in observeAll yet be left out here.
          _tmp_1 = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp_1 != 0
          val _tmpSortOrder: Int
          // sortOrder is read back and only carried on the entity.
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          _item = PaymentMethodCacheEntity(_tmpId,_tmpNameEn,_tmpNameAr,_tmpTypeCode,_tmpRequiresReference,_tmpActive,_tmpSortOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAll(): Flow<List<PaymentMethodCacheEntity>> {
    val _sql: String = "SELECT * FROM payment_method_cache ORDER BY nameEn ASC"
    // Same mapping as observeActive, but inactive methods are included.
    return createFlow(__db, false, arrayOf("payment_method_cache")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "nameEn")
        val _columnIndexOfNameAr: Int = getColumnIndexOrThrow(_stmt, "nameAr")
        val _columnIndexOfTypeCode: Int = getColumnIndexOrThrow(_stmt, "typeCode")
        val _columnIndexOfRequiresReference: Int = getColumnIndexOrThrow(_stmt, "requiresReference")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _result: MutableList<PaymentMethodCacheEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentMethodCacheEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNameEn: String
          _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          val _tmpNameAr: String
          _tmpNameAr = _stmt.getText(_columnIndexOfNameAr)
          val _tmpTypeCode: String
          _tmpTypeCode = _stmt.getText(_columnIndexOfTypeCode)
          val _tmpRequiresReference: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfRequiresReference).toInt()
          _tmpRequiresReference = _tmp != 0
          val _tmpActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp_1 != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          _item = PaymentMethodCacheEntity(_tmpId,_tmpNameEn,_tmpNameAr,_tmpTypeCode,_tmpRequiresReference,_tmpActive,_tmpSortOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
