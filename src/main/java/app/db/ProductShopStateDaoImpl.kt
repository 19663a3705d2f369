/*
 * Reads and writes product_shop_state, the per-business, per-location view of each product
 * variation with its sale flag, effective price and observed version, and also reads outbox rows
 * by age. Writes go through an INSERT OR REPLACE adapter or through prepared UPDATE and DELETE
 * statements inside transactions. Product searches join product_cache to product_shop_state on
 * variationId. They come in two forms: flows that re-run whenever either table changes, and a
 * one-shot suspending call. Each optional filter is written as "? IS NULL OR …" or "? = 0 OR …",
 * so a null, empty or zero argument turns that filter off instead of matching nothing. findState
 * hands its single-row lookup to ProductShopStateLookup.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements OutboxDao over the Room database it receives; every statement is prepared per call
 * and closed in a finally block.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ProductShopStateDaoImpl(
  __db: RoomDatabase,
) : OutboxDao {
  /**
   * Used both for suspending one-shot calls and for building the invalidation-driven flows.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter shared by replaceAll; OR REPLACE deletes any row that clashes on a key or
   * unique constraint and then writes the new one, so each listed state overwrites the stored one
   * as a whole.
   */
  private val __insertAdapterOfProductShopStateEntity: EntityInsertAdapter<ProductShopStateEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfProductShopStateEntity = object : EntityInsertAdapter<ProductShopStateEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `product_shop_state` (`businessId`,`locationId`,`variationId`,`productId`,`availableForSale`,`effectivePrice`,`observedVersion`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProductShopStateEntity) {
        statement.bindLong(1, entity.businessId)
        statement.bindLong(2, entity.locationId)
        statement.bindLong(3, entity.variationId)
        statement.bindLong(4, entity.productId)
        // availableForSale is stored as 1 or 0, which matches the "availableForSale = 1" tests in
        // the search queries.
        val _tmp: Int = if (entity.availableForSale) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindText(6, entity.effectivePrice)
        // A null observedVersion is stored as SQL NULL and read back as null.
        if (entity.observedVersion == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.observedVersion)
        }
      }
    }
  }

  /**
   * Deletes one business's state rows for the listed products across all locations; the SQL is
   * built per call with one placeholder per id.
   */
  public override suspend fun deleteByProductIds(businessId: Long, productIds: List<Long>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM product_shop_state WHERE businessId = ? AND productId IN (")
    // For three ids this produces "IN (?,?,?)" with businessId at slot 1 and the ids at slots 2 to
    // 4; an empty list leaves "IN ()", which matches no rows. A list longer than SQLite's
    // bound-parameter limit makes prepare fail.
    appendPlaceholders(_stringBuilder, productIds.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, businessId)
        _argIndex = 2
        // The ids are bound in list order starting at slot 2, because slot 1 is already taken by
        // businessId.
        for (_item: Long in productIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every state row of one location, in no guaranteed order; an empty list means the
   * location has none.
   */
  public override suspend fun getByLocation(businessId: Long, locationId: Long): List<ProductShopStateEntity> {
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM product_shop_state WHERE businessId = ? AND locationId = ?")
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, businessId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, locationId)
        val _columnIndexOfBusinessId: Int = getColumnIndexOrThrow(_stmt, "businessId")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "locationId")
        val _columnIndexOfVariationId: Int = getColumnIndexOrThrow(_stmt, "variationId")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfAvailableForSale: Int = getColumnIndexOrThrow(_stmt, "availableForSale")
        val _columnIndexOfEffectivePrice: Int = getColumnIndexOrThrow(_stmt, "effectivePrice")
        val _columnIndexOfObservedVersion: Int = getColumnIndexOrThrow(_stmt, "observedVersion")
        val _result: MutableList<ProductShopStateEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProductShopStateEntity
          val _tmpBusinessId: Long
          _tmpBusinessId = _stmt.getLong(_columnIndexOfBusinessId)
          val _tmpLocationId: Long
          _tmpLocationId = _stmt.getLong(_columnIndexOfLocationId)
          val _tmpVariationId: Long
          _tmpVariationId = _stmt.getLong(_columnIndexOfVariationId)
          val _tmpProductId: Long
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
          val _tmpAvailableForSale: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfAvailableForSale).toInt()
          // Any nonzero stored value reads back as available, not just 1.
          _tmpAvailableForSale = _tmp != 0
          val _tmpEffectivePrice: String
          _tmpEffectivePrice = _stmt.getText(_columnIndexOfEffectivePrice)
          val _tmpObservedVersion: String?
          if (_stmt.isNull(_columnIndexOfObservedVersion)) {
            _tmpObservedVersion = null
          } else {
            _tmpObservedVersion = _stmt.getText(_columnIndexOfObservedVersion)
          }
          _item = ProductShopStateEntity(_tmpBusinessId,_tmpLocationId,_tmpVariationId,_tmpProductId,_tmpAvailableForSale,_tmpEffectivePrice,_tmpObservedVersion)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Live product search for one location: the flow re-runs the query whenever product_cache or
   * product_shop_state changes. A null variationId drops the variation filter, availableOnly false
   * drops the availability filter, and an empty q drops the text match. Otherwise q is matched as
   * a substring of name, sku, barcode or subSku, where any % or _ in q act as LIKE wildcards.
   */
  public override fun observeSearch(
    businessId: Long,
    locationId: Long,
    variationId: Long?,
    availableOnly: Boolean,
    q: String,
  ): Flow<List<CatalogRepository.ProductSearchRow>> {
    // The result is read by column position, 0 to 5, so the SELECT list order must stay
    // variationId, name, sku, categoryName, sellingPrice, availableForSale.
    val _sql: String = "\n" +
            "            SELECT p.variationId, p.name, p.sku, p.categoryName, s.effectivePrice AS sellingPrice, s.availableForSale \n" +
            "            FROM product_cache p\n" +
            "            INNER JOIN product_shop_state s ON p.variationId = s.variationId\n" +
            "            WHERE s.businessId = ? AND s.locationId = ? \n" +
            "            AND (? IS NULL OR s.variationId = ?)\n" +
            "            AND (? = 0 OR s.availableForSale = 1)\n" +
            "            AND (? = '' OR p.name LIKE '%' || ? || '%' OR p.sku LIKE '%' || ? || '%' OR p.barcode LIKE '%' || ? || '%' OR p.subSku LIKE '%' || ? || '%')\n" +
            "        \n"
    return createFlow(__db, false, arrayOf("product_cache", "product_shop_state")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, businessId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, locationId)
        _argIndex = 3
        // variationId is bound twice, into slots 3 and 4, because the SQL tests "? IS NULL" and
        // then compares with "s.variationId = ?".
        if (variationId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, variationId)
        }
        _argIndex = 4
        if (variationId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, variationId)
        }
        _argIndex = 5
        // Slot 5 takes 0 to switch the availability filter off: availableOnly false binds 0, so "?
        // = 0" is true and unavailable rows pass.
        val _tmp: Int = if (availableOnly) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 6
        // q fills slots 6 to 10: the "= ''" test and the four LIKE patterns. With q "ab" the
        // pattern becomes '%ab%'.
        _stmt.bindText(_argIndex, q)
        _argIndex = 7
        _stmt.bindText(_argIndex, q)
        _argIndex = 8
        _stmt.bindText(_argIndex, q)
        _argIndex = 9
        _stmt.bindText(_argIndex, q)
        _argIndex = 10
        _stmt.bindText(_argIndex, q)
        val _result: MutableList<CatalogRepository.ProductSearchRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: CatalogRepository.ProductSearchRow
          val _tmpId: Long
          // sku and categoryName may be null and are checked; variationId, name and sellingPrice
          // are read as non-null.
          _tmpId = _stmt.getLong(0)
          val _tmpName: String
          _tmpName = _stmt.getText(1)
          val _tmpItemCode: String?
          if (_stmt.isNull(2)) {
            _tmpItemCode = null
          } else {
            _tmpItemCode = _stmt.getText(2)
          }
          val _tmpBusinessName: String?
          if (_stmt.isNull(3)) {
            _tmpBusinessName = null
          } else {
            _tmpBusinessName = _stmt.getText(3)
          }
          val _tmpSellingPrice: String
          _tmpSellingPrice = _stmt.getText(4)
          val _tmpAvailableForSale: Int
          // availableForSale is passed on as the raw Int here, not turned into a Boolean as it is
          // for ProductShopStateEntity.
          _tmpAvailableForSale = _stmt.getLong(5).toInt()
          _item = CatalogRepository.ProductSearchRow(_tmpId,_tmpName,_tmpItemCode,_tmpBusinessName,_tmpSellingPrice,_tmpAvailableForSale)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The products of [parentId]'s category (every category when null) that this location has, each
   * with its shop price, matching [query] as observeSearch does; unavailable ones only when
   * [includeInactive].
   */
  public override fun buildUpdateStatus(
    businessId: Long,
    locationId: Long,
    parentId: Long?,
    includeInactive: Boolean,
    query: String,
  ): Flow<List<ShopProductRow>> = createFlow(__db, false, arrayOf("product_cache", "product_shop_state")) { _connection ->
    _connection.rows("SELECT p.*, s.effectivePrice AS shopPrice FROM product_cache p INNER JOIN product_shop_state s ON p.variationId = s.variationId WHERE s.businessId = ? AND s.locationId = ? AND (? IS NULL OR p.categoryId = ?) AND (? = 1 OR s.availableForSale = 1) AND (? = '' OR p.name LIKE '%' || ? || '%' OR p.sku LIKE '%' || ? || '%' OR p.barcode LIKE '%' || ? || '%' OR p.subSku LIKE '%' || ? || '%') ORDER BY p.name", {
      // parentId goes into slots 3 and 4 for the "? IS NULL OR p.categoryId = ?" filter. Slot 5
      // has the opposite sense to observeSearch's flag: includeInactive false binds 0, so "0 = 1"
      // fails and only rows with availableForSale = 1 pass.
      bindLong(1, businessId); bindLong(2, locationId); bindLongOrNull(3, parentId); bindLongOrNull(4, parentId)
      // query fills slots 6 to 10, one for the empty-string test and one for each of the four LIKE
      // columns.
      bindLong(5, if (includeInactive) 1L else 0L); (6..10).forEach { i -> bindText(i, query) }
    }) { ShopProductRow(readProduct(it), it.text("shopPrice")) }
  }

  /**
   * One-shot, read-only form of observeSearch with the same columns and filters, except that the
   * text filter is switched off by a null q. An empty q is bound as '' and builds the pattern
   * '%%', which matches any non-null name.
   */
  public override suspend fun search(
    businessId: Long,
    locationId: Long,
    q: String?,
    variationId: Long?,
    availableOnly: Boolean,
  ): List<CatalogRepository.ProductSearchRow> {
    val _sql: String = "\n" +
            "            SELECT p.variationId, p.name, p.sku, p.categoryName, s.effectivePrice AS sellingPrice, s.availableForSale \n" +
            "            FROM product_cache p\n" +
            "            INNER JOIN product_shop_state s ON p.variationId = s.variationId\n" +
            "            WHERE s.businessId = ? AND s.locationId = ? \n" +
            "            AND (? IS NULL OR s.variationId = ?)\n" +
            "            AND (? = 0 OR s.availableForSale = 1)\n" +
            "            AND (? IS NULL OR p.name LIKE '%' || ? || '%' OR p.sku LIKE '%' || ? || '%' OR p.barcode LIKE '%' || ? || '%' OR p.subSku LIKE '%' || ? || '%')\n" +
            "        \n"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, businessId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, locationId)
        _argIndex = 3
        if (variationId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, variationId)
        }
        _argIndex = 4
        if (variationId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, variationId)
        }
        _argIndex = 5
        val _tmp: Int = if (availableOnly) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 6
        // Binds q, or NULL when q is null, into each of slots 6 to 10, in the order the SQL uses
        // them.
        while (_argIndex <= 10) {
          if (q == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, q)
          }
          _argIndex++
        }
        val _result: MutableList<CatalogRepository.ProductSearchRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: CatalogRepository.ProductSearchRow
          val _tmpId: Long
          _tmpId = _stmt.getLong(0)
          val _tmpName: String
          _tmpName = _stmt.getText(1)
          val _tmpItemCode: String?
          if (_stmt.isNull(2)) {
            _tmpItemCode = null
          } else {
            _tmpItemCode = _stmt.getText(2)
          }
          val _tmpBusinessName: String?
          if (_stmt.isNull(3)) {
            _tmpBusinessName = null
          } else {
            _tmpBusinessName = _stmt.getText(3)
          }
          val _tmpSellingPrice: String
          _tmpSellingPrice = _stmt.getText(4)
          val _tmpAvailableForSale: Int
          _tmpAvailableForSale = _stmt.getLong(5).toInt()
          _item = CatalogRepository.ProductSearchRow(_tmpId,_tmpName,_tmpItemCode,_tmpBusinessName,_tmpSellingPrice,_tmpAvailableForSale)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the productId of the variation's state row at the business and location; other rows of
   * the location keep theirs.
   */
  public override suspend fun updateVariation(
    businessId: Long,
    locationId: Long,
    variationId: Long,
    productId: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE product_shop_state SET productId = ? \n"
        + "        WHERE businessId = ? AND locationId = ? AND variationId = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, productId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, businessId)
      _argIndex = 3
      _stmt.bindLong(_argIndex, locationId)
      _argIndex = 4
      _stmt.bindLong(_argIndex, variationId)
      // A call with no matching row changes nothing and raises no error.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs ProductShopStateLookup read-only for the row keyed by business, location and variation,
   * and returns null when no such row exists.
   */
  public override suspend fun findState(
    businessId: Long,
    locationId: Long,
    variationId: Long,
  ): ProductShopStateEntity? = performSuspending(__db, true, false, ProductShopStateLookup(businessId, locationId, variationId))

  /**
   * Writes every listed state in one transaction through the OR REPLACE adapter; stored rows that
   * are not in the list are left as they are.
   */
  public override suspend fun replaceAll(states: List<ProductShopStateEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfProductShopStateEntity.insert(_connection, states)
  }

  /**
   * Returns every outbox row of the business created strictly before cutoff, in any status and in
   * no guaranteed order.
   */
  public override suspend fun loadOlder(businessId: Long, cutoff: Long): List<OutboxEntity> {
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM outbox WHERE businessId = ? AND createdAt < ?")
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, businessId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, cutoff)
        // Each column is looked up by name, so a table missing any entity column throws before any
        // row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfClientUuid: Int = getColumnIndexOrThrow(_stmt, "clientUuid")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDataJson: Int = getColumnIndexOrThrow(_stmt, "dataJson")
        val _columnIndexOfPayloadHash: Int = getColumnIndexOrThrow(_stmt, "payloadHash")
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
        val _columnIndexOfOriginalTimestamp: Int = getColumnIndexOrThrow(_stmt, "originalTimestamp")
        val _columnIndexOfTerminalUuid: Int = getColumnIndexOrThrow(_stmt, "terminalUuid")
        val _columnIndexOfDeviceUuid: Int = getColumnIndexOrThrow(_stmt, "deviceUuid")
        val _columnIndexOfBusinessId: Int = getColumnIndexOrThrow(_stmt, "businessId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "lastError")
        val _columnIndexOfNextAttemptAt: Int = getColumnIndexOrThrow(_stmt, "nextAttemptAt")
        val _columnIndexOfServerTransactionId: Int = getColumnIndexOrThrow(_stmt, "serverTransactionId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<OutboxEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: OutboxEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpClientUuid: String
          _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpDataJson: String
          _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
          val _tmpPayloadHash: String
          _tmpPayloadHash = _stmt.getText(_columnIndexOfPayloadHash)
          val _tmpSignature: String
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
          val _tmpOriginalTimestamp: String
          _tmpOriginalTimestamp = _stmt.getText(_columnIndexOfOriginalTimestamp)
          val _tmpTerminalUuid: String
          _tmpTerminalUuid = _stmt.getText(_columnIndexOfTerminalUuid)
          val _tmpDeviceUuid: String
          _tmpDeviceUuid = _stmt.getText(_columnIndexOfDeviceUuid)
          val _tmpBusinessId: Long
          _tmpBusinessId = _stmt.getLong(_columnIndexOfBusinessId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpAttempts: Int
          _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
          }
          val _tmpNextAttemptAt: Long
          _tmpNextAttemptAt = _stmt.getLong(_columnIndexOfNextAttemptAt)
          val _tmpServerTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfServerTransactionId)) {
            _tmpServerTransactionId = null
          } else {
            _tmpServerTransactionId = _stmt.getLong(_columnIndexOfServerTransactionId)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = OutboxEntity(_tmpId,_tmpClientUuid,_tmpType,_tmpDataJson,_tmpPayloadHash,_tmpSignature,_tmpOriginalTimestamp,_tmpTerminalUuid,_tmpDeviceUuid,_tmpBusinessId,_tmpStatus,_tmpAttempts,_tmpLastError,_tmpNextAttemptAt,_tmpServerTransactionId,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No type converters are needed; booleans are converted by hand to and from 1 and 0.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
