/*
 * Loads at most one product_shop_state row, selected by business, location and variation, as a
 * function object that performSuspending can run on a connection. The statement is bound, its
 * columns are resolved by name, and one step decides the result. With a row, it builds the entity,
 * reading any nonzero availableForSale as true and a NULL observedVersion as null. With no row, it
 * returns null. The statement is closed in a finally block, whether the read succeeds or throws.
 */
package app.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * The three key values are fixed at construction and bound into slots 1 to 3 of the query on each
 * call.
 */
internal class ProductShopStateLookup(
    val businessId: Long,
    val locationId: Long,
    val variationId: Long,
) : (SQLiteConnection) -> ProductShopStateEntity? {
    override fun invoke(_connection: SQLiteConnection): ProductShopStateEntity? {
        val _stmt = _connection.prepare("SELECT * FROM product_shop_state WHERE businessId = ? AND locationId = ? AND variationId = ?")
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, businessId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, locationId)
            _argIndex = 3
            _stmt.bindLong(_argIndex, variationId)
            // Column positions are resolved by name, so a schema missing one of these columns
            // throws before the step.
            val _columnIndexOfBusinessId = getColumnIndexOrThrow(_stmt, "businessId")
            val _columnIndexOfLocationId = getColumnIndexOrThrow(_stmt, "locationId")
            val _columnIndexOfVariationId = getColumnIndexOrThrow(_stmt, "variationId")
            val _columnIndexOfProductId = getColumnIndexOrThrow(_stmt, "productId")
            val _columnIndexOfAvailableForSale = getColumnIndexOrThrow(_stmt, "availableForSale")
            val _columnIndexOfEffectivePrice = getColumnIndexOrThrow(_stmt, "effectivePrice")
            val _columnIndexOfObservedVersion = getColumnIndexOrThrow(_stmt, "observedVersion")
            val _result: ProductShopStateEntity?
            if (_stmt.step()) {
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
                _tmp = (_stmt.getLong(_columnIndexOfAvailableForSale)).toInt()
                _tmpAvailableForSale = _tmp != 0
                val _tmpEffectivePrice: String
                _tmpEffectivePrice = _stmt.getText(_columnIndexOfEffectivePrice)
                val _tmpObservedVersion: String?
                if (_stmt.isNull(_columnIndexOfObservedVersion)) {
                    _tmpObservedVersion = null
                } else {
                    _tmpObservedVersion = _stmt.getText(_columnIndexOfObservedVersion)
                }
                _result = ProductShopStateEntity(_tmpBusinessId,_tmpLocationId,_tmpVariationId,_tmpProductId,_tmpAvailableForSale,_tmpEffectivePrice,_tmpObservedVersion)
            } else {
                // No row for the three keys gives null rather than an exception.
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
