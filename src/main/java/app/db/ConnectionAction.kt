/*
 * Maps an integer opcode and one Long argument to a single fixed SQL statement on the local cache,
 * sales, queue and log tables, runs it on the SQLiteConnection passed in, and returns an untyped
 * result. Each call to invoke takes one branch of the when, prepares that branch's statement,
 * binds the argument (plus a fixed row cap in one query), steps it and closes the statement in a
 * finally block before returning. Read branches build entity objects column by column, and write
 * branches return Unit or an Int taken from ChangesCountUtil right after stepping. An instance
 * keeps only its two constructor values, so it describes one call and shares no state with other
 * instances.
 */
package app.db

import androidx.sqlite.SQLiteConnection
import app.ui2.ChangesCountUtil
import app.ui2.SqlHelpers

/**
 * Runs one fixed statement, chosen by [opcode], on the given connection with [argument] bound as its
 * first parameter. Queries return an entity, a list of entities or a count; deletes and updates return
 * [Unit], or the number of changed rows where the caller needs it. Unknown opcodes return [argument].
 */
class ConnectionAction(val opcode: Int, val argument: Long) : (SQLiteConnection) -> Any? {
    /**
     * Chooses the branch by opcode alone. In every numbered branch the argument is the only value
     * the caller supplies, and its meaning changes from branch to branch: a row id, a business id,
     * a transaction id or a time cutoff. The declared type is Any?, so the caller must cast to
     * what its opcode yields: Unit, Int, a nullable entity or a MutableList. Each branch prepares,
     * uses and closes its own statement, so nothing carries over between calls. An exception from
     * binding, stepping or reading leaves the method after the finally has closed the statement. A
     * failure inside prepare happens before the try, so there is no statement to close.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (opcode) {
        // Delete a category by id
        0 -> {
            // The argument is the id of the category row to remove. Only category_cache is touched
            // here, and product_cache rows that still carry this categoryId keep it. Opcode 14 is
            // the separate branch that clears those references.
            val fDeleteId = argument
            // The statement is prepared outside the try so that the finally block always refers to
            // a statement that exists. If prepare itself throws, the exception leaves before
            // anything needs closing.
            val _stmt = connection.prepare("DELETE FROM category_cache WHERE id = ?")
            try {
                // SQLite numbers its parameters from 1, so position 1 is the single ? in the
                // DELETE.
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fDeleteId)
                // A DELETE produces no result rows, so the Boolean from step is ignored. One step
                // runs the whole statement, and zero matching rows is not an error.
                _stmt.step()
            } finally {
                // Closing in finally releases the prepared statement even when bindLong or step
                // throws. Without it, a failed delete would leave the statement open on the
                // connection.
                _stmt.close()
            }
            // Unit is returned whether or not a row existed, so the caller cannot tell a real
            // delete from a no-op. Branches that must report a row count read ChangesCountUtil
            // instead.
            Unit
        }
        // Category by id
        1 -> {
            // The argument is the category id to look up.
            val fGetId = argument
            // Declared before the try so that the value set inside is still in scope for the
            // return that follows the finally. That return runs after the statement has already
            // been closed.
            var _result: CategoryCacheEntity?
            val _stmt = connection.prepare("SELECT * FROM category_cache WHERE id = ?")
            // Reading happens inside the try so that a failure on any column still closes the
            // statement.
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fGetId)
                // All nine column positions are fetched by name before the first step and then
                // reused for the row. The reads below therefore use these positions rather than
                // the order of columns in SELECT *.
                val _columnIndexOfId = SqlHelpers.requireColumnIndex(_stmt, "id")
                val _columnIndexOfName = SqlHelpers.requireColumnIndex(_stmt, "name")
                val _columnIndexOfParentId = SqlHelpers.requireColumnIndex(_stmt, "parentId")
                val _columnIndexOfShortCode = SqlHelpers.requireColumnIndex(_stmt, "shortCode")
                val _columnIndexOfProductCount = SqlHelpers.requireColumnIndex(_stmt, "productCount")
                val _columnIndexOfClientUuid = SqlHelpers.requireColumnIndex(_stmt, "clientUuid")
                val _columnIndexOfPendingSync = SqlHelpers.requireColumnIndex(_stmt, "pendingSync")
                val _columnIndexOfUpdatedAt = SqlHelpers.requireColumnIndex(_stmt, "updatedAt")
                val _columnIndexOfSortOrder = SqlHelpers.requireColumnIndex(_stmt, "sortOrder")
                // Only one step is taken. A match yields one entity and no match yields null. If
                // more than one row carried the id, the others would stay unread.
                if (_stmt.step()) {
                    val _tmpId: Long
                    // id and name are read without an isNull check, so this mapping treats them as
                    // always present.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    // Each nullable column is tested with isNull before it is read. A NULL
                    // parentId therefore becomes Kotlin null instead of a number.
                    val _tmpParentId: Long?
                    if (_stmt.isNull(_columnIndexOfParentId)) {
                        _tmpParentId = null
                    } else {
                        _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
                    }
                    val _tmpShortCode: String?
                    if (_stmt.isNull(_columnIndexOfShortCode)) {
                        _tmpShortCode = null
                    } else {
                        _tmpShortCode = _stmt.getText(_columnIndexOfShortCode)
                    }
                    val _tmpProductCount: Int
                    // The count is read as a 64-bit integer and narrowed with toInt, which keeps
                    // the low 32 bits. Any count within Int range, such as 42, passes through
                    // unchanged.
                    _tmpProductCount = _stmt.getLong(_columnIndexOfProductCount).toInt()
                    val _tmpClientUuid: String?
                    if (_stmt.isNull(_columnIndexOfClientUuid)) {
                        _tmpClientUuid = null
                    } else {
                        _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
                    }
                    val _tmpPendingSync: Boolean
                    val _tmp: Int
                    // Flags are stored as integers. 0 reads as false and any other value, such as
                    // 1, reads as true.
                    _tmp = _stmt.getLong(_columnIndexOfPendingSync).toInt()
                    _tmpPendingSync = _tmp != 0
                    val _tmpUpdatedAt: Long
                    // updatedAt stays a full Long with no narrowing and no NULL check.
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    val _tmpSortOrder: Int
                    _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
                    // The constructor arguments are positional, so their order must match
                    // CategoryCacheEntity's parameters. Swapping two values of the same type, such
                    // as the nullable shortCode and clientUuid strings, would still compile but
                    // would put the data in the wrong fields.
                    _result = CategoryCacheEntity(_tmpId, _tmpName, _tmpParentId, _tmpShortCode, _tmpProductCount, _tmpClientUuid, _tmpPendingSync, _tmpUpdatedAt, _tmpSortOrder)
                } else {
                    _result = null
                }
            } finally {
                _stmt.close()
            }
            // The branch yields either a CategoryCacheEntity or null, boxed as Any?.
            _result
        }
        // Delete the components of a combo product
        2 -> {
            // Here the argument is a productId, not a row id. Every component row of that product
            // goes in one statement, whether there are none, one or many.
            val fProductId = argument
            // Only combo_component_cache rows are removed. Any product_cache row for the same
            // product is left in place.
            val _stmt = connection.prepare("DELETE FROM combo_component_cache WHERE productId = ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fProductId)
                // Step runs the DELETE once for its effect. There is no result row to read.
                _stmt.step()
            } finally {
                // The finally runs before the branch returns, so the statement is closed on both
                // normal and failing paths.
                _stmt.close()
            }
            // The caller gets Unit and learns nothing about how many components were removed.
            Unit
        }
        // Components of a combo product
        3 -> {
            // The argument is the productId whose components are listed.
            val fProductId = argument
            // Declared outside the try so the list can be returned after the statement is closed.
            // The double underscore keeps it apart from the inner _result list that is built
            // inside the try.
            var __result: MutableList<ComboComponentCacheEntity>
            // ORDER BY variationId sorts the components in ascending order. For example,
            // components with variation ids 9, 3 and 5 come back as 3, 5, 9.
            val _stmt = connection.prepare("SELECT * FROM combo_component_cache WHERE productId = ? ORDER BY variationId")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fProductId)
                // Seven column positions are fetched once and reused for every row the loop reads.
                val _columnIndexOfProductId = SqlHelpers.requireColumnIndex(_stmt, "productId")
                val _columnIndexOfVariationId = SqlHelpers.requireColumnIndex(_stmt, "variationId")
                val _columnIndexOfQuantity = SqlHelpers.requireColumnIndex(_stmt, "quantity")
                val _columnIndexOfUnitId = SqlHelpers.requireColumnIndex(_stmt, "unitId")
                val _columnIndexOfName = SqlHelpers.requireColumnIndex(_stmt, "name")
                val _columnIndexOfSku = SqlHelpers.requireColumnIndex(_stmt, "sku")
                val _columnIndexOfUpdatedAt = SqlHelpers.requireColumnIndex(_stmt, "updatedAt")
                // A new list is created on each call. With no matching rows it stays empty, so the
                // branch returns an empty list rather than null.
                val _result = mutableListOf<ComboComponentCacheEntity>()
                // Step returns true while a row is available and false after the last one, so each
                // matching component is read exactly once.
                while (_stmt.step()) {
                    val _item: ComboComponentCacheEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpVariationId: Long
                    _tmpVariationId = _stmt.getLong(_columnIndexOfVariationId)
                    val _tmpQuantity: String
                    // quantity is read as text and passed on unchanged, with no numeric parsing in
                    // this branch.
                    _tmpQuantity = _stmt.getText(_columnIndexOfQuantity)
                    // unitId, name and sku may be NULL, and each one becomes Kotlin null when it
                    // is.
                    val _tmpUnitId: Long?
                    if (_stmt.isNull(_columnIndexOfUnitId)) {
                        _tmpUnitId = null
                    } else {
                        _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
                    }
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName)
                    }
                    val _tmpSku: String?
                    if (_stmt.isNull(_columnIndexOfSku)) {
                        _tmpSku = null
                    } else {
                        _tmpSku = _stmt.getText(_columnIndexOfSku)
                    }
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    // The arguments follow ComboComponentCacheEntity's constructor order. The
                    // three nullable values unitId, name and sku must stay in this order.
                    _item = ComboComponentCacheEntity(_tmpProductId, _tmpVariationId, _tmpQuantity, _tmpUnitId, _tmpName, _tmpSku, _tmpUpdatedAt)
                    _result.add(_item)
                }
                // The filled list is handed to the outer variable while the statement is still
                // open. The finally then closes the statement before the list is returned.
                __result = _result
            } finally {
                _stmt.close()
            }
            __result
        }
        // Config of a business
        4 -> {
            // The argument is a businessId, matched against config_cache.businessId.
            val fGetBusinessId = argument
            var _result: ConfigCacheEntity?
            val _stmt = connection.prepare("SELECT * FROM config_cache WHERE businessId = ?")
            // Everything after prepare sits inside the try, so a failure in any of the nineteen
            // reads still closes the statement.
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fGetBusinessId)
                // Nineteen column positions are fetched up front. Each read below must use the
                // position that matches its own column name.
                val _columnIndexOfBusinessId = SqlHelpers.requireColumnIndex(_stmt, "businessId")
                val _columnIndexOfBusinessName = SqlHelpers.requireColumnIndex(_stmt, "businessName")
                val _columnIndexOfCurrencyId = SqlHelpers.requireColumnIndex(_stmt, "currencyId")
                val _columnIndexOfCurrencySymbol = SqlHelpers.requireColumnIndex(_stmt, "currencySymbol")
                val _columnIndexOfCashRoundingIncrement = SqlHelpers.requireColumnIndex(_stmt, "cashRoundingIncrement")
                val _columnIndexOfTaxLabel1 = SqlHelpers.requireColumnIndex(_stmt, "taxLabel1")
                val _columnIndexOfNegativeStockPolicy = SqlHelpers.requireColumnIndex(_stmt, "negativeStockPolicy")
                val _columnIndexOfFiscalizationEnabled = SqlHelpers.requireColumnIndex(_stmt, "fiscalizationEnabled")
                val _columnIndexOfFiscalizationProvider = SqlHelpers.requireColumnIndex(_stmt, "fiscalizationProvider")
                val _columnIndexOfCurrenciesJson = SqlHelpers.requireColumnIndex(_stmt, "currenciesJson")
                val _columnIndexOfFeaturesJson = SqlHelpers.requireColumnIndex(_stmt, "featuresJson")
                val _columnIndexOfReceiptJson = SqlHelpers.requireColumnIndex(_stmt, "receiptJson")
                val _columnIndexOfPaymentGatewaysJson = SqlHelpers.requireColumnIndex(_stmt, "paymentGatewaysJson")
                val _columnIndexOfRestaurantJson = SqlHelpers.requireColumnIndex(_stmt, "restaurantJson")
                val _columnIndexOfPromotionsJson = SqlHelpers.requireColumnIndex(_stmt, "promotionsJson")
                val _columnIndexOfLocationName = SqlHelpers.requireColumnIndex(_stmt, "locationName")
                val _columnIndexOfLocationId = SqlHelpers.requireColumnIndex(_stmt, "locationId")
                val _columnIndexOfLastDeltaSyncIso = SqlHelpers.requireColumnIndex(_stmt, "lastDeltaSyncIso")
                val _columnIndexOfUpdatedAt = SqlHelpers.requireColumnIndex(_stmt, "updatedAt")
                // At most one config row is read. If no row exists for the business, the result is
                // null.
                if (_stmt.step()) {
                    val _tmpBusinessId: Long
                    // businessId is the only text-or-number field here read without a NULL check.
                    // fiscalizationEnabled and updatedAt are also read directly.
                    _tmpBusinessId = _stmt.getLong(_columnIndexOfBusinessId)
                    val _tmpBusinessName: String?
                    if (_stmt.isNull(_columnIndexOfBusinessName)) {
                        _tmpBusinessName = null
                    } else {
                        _tmpBusinessName = _stmt.getText(_columnIndexOfBusinessName)
                    }
                    val _tmpCurrencyId: Long?
                    if (_stmt.isNull(_columnIndexOfCurrencyId)) {
                        _tmpCurrencyId = null
                    } else {
                        _tmpCurrencyId = _stmt.getLong(_columnIndexOfCurrencyId)
                    }
                    val _tmpCurrencySymbol: String?
                    if (_stmt.isNull(_columnIndexOfCurrencySymbol)) {
                        _tmpCurrencySymbol = null
                    } else {
                        _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
                    }
                    // cashRoundingIncrement is kept as text, so its stored form reaches the entity
                    // without numeric conversion.
                    val _tmpCashRoundingIncrement: String?
                    if (_stmt.isNull(_columnIndexOfCashRoundingIncrement)) {
                        _tmpCashRoundingIncrement = null
                    } else {
                        _tmpCashRoundingIncrement = _stmt.getText(_columnIndexOfCashRoundingIncrement)
                    }
                    val _tmpTaxLabel1: String?
                    if (_stmt.isNull(_columnIndexOfTaxLabel1)) {
                        _tmpTaxLabel1 = null
                    } else {
                        _tmpTaxLabel1 = _stmt.getText(_columnIndexOfTaxLabel1)
                    }
                    val _tmpNegativeStockPolicy: String?
                    if (_stmt.isNull(_columnIndexOfNegativeStockPolicy)) {
                        _tmpNegativeStockPolicy = null
                    } else {
                        _tmpNegativeStockPolicy = _stmt.getText(_columnIndexOfNegativeStockPolicy)
                    }
                    val _tmpFiscalizationEnabled: Boolean
                    val _tmp: Int
                    // fiscalizationEnabled is an integer flag. 0 gives false and any non-zero
                    // value gives true.
                    _tmp = _stmt.getLong(_columnIndexOfFiscalizationEnabled).toInt()
                    _tmpFiscalizationEnabled = _tmp != 0
                    val _tmpFiscalizationProvider: String?
                    if (_stmt.isNull(_columnIndexOfFiscalizationProvider)) {
                        _tmpFiscalizationProvider = null
                    } else {
                        _tmpFiscalizationProvider = _stmt.getText(_columnIndexOfFiscalizationProvider)
                    }
                    // The JSON columns for currencies, features, receipt, payment gateways,
                    // restaurant and promotions are not parsed here. They pass through as raw
                    // strings, and a NULL column stays null rather than becoming an empty string.
                    val _tmpCurrenciesJson: String?
                    if (_stmt.isNull(_columnIndexOfCurrenciesJson)) {
                        _tmpCurrenciesJson = null
                    } else {
                        _tmpCurrenciesJson = _stmt.getText(_columnIndexOfCurrenciesJson)
                    }
                    val _tmpFeaturesJson: String?
                    if (_stmt.isNull(_columnIndexOfFeaturesJson)) {
                        _tmpFeaturesJson = null
                    } else {
                        _tmpFeaturesJson = _stmt.getText(_columnIndexOfFeaturesJson)
                    }
                    val _tmpReceiptJson: String?
                    if (_stmt.isNull(_columnIndexOfReceiptJson)) {
                        _tmpReceiptJson = null
                    } else {
                        _tmpReceiptJson = _stmt.getText(_columnIndexOfReceiptJson)
                    }
                    val _tmpPaymentGatewaysJson: String?
                    if (_stmt.isNull(_columnIndexOfPaymentGatewaysJson)) {
                        _tmpPaymentGatewaysJson = null
                    } else {
                        _tmpPaymentGatewaysJson = _stmt.getText(_columnIndexOfPaymentGatewaysJson)
                    }
                    val _tmpRestaurantJson: String?
                    if (_stmt.isNull(_columnIndexOfRestaurantJson)) {
                        _tmpRestaurantJson = null
                    } else {
                        _tmpRestaurantJson = _stmt.getText(_columnIndexOfRestaurantJson)
                    }
                    val _tmpPromotionsJson: String?
                    if (_stmt.isNull(_columnIndexOfPromotionsJson)) {
                        _tmpPromotionsJson = null
                    } else {
                        _tmpPromotionsJson = _stmt.getText(_columnIndexOfPromotionsJson)
                    }
                    val _tmpLocationName: String?
                    if (_stmt.isNull(_columnIndexOfLocationName)) {
                        _tmpLocationName = null
                    } else {
                        _tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
                    }
                    // locationId may be NULL and then becomes null. This keeps "no location" apart
                    // from a numeric id.
                    val _tmpLocationId: Long?
                    if (_stmt.isNull(_columnIndexOfLocationId)) {
                        _tmpLocationId = null
                    } else {
                        _tmpLocationId = _stmt.getLong(_columnIndexOfLocationId)
                    }
                    // lastDeltaSyncIso is kept as text and is not converted to a time value here.
                    val _tmpLastDeltaSyncIso: String?
                    if (_stmt.isNull(_columnIndexOfLastDeltaSyncIso)) {
                        _tmpLastDeltaSyncIso = null
                    } else {
                        _tmpLastDeltaSyncIso = _stmt.getText(_columnIndexOfLastDeltaSyncIso)
                    }
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    // Nineteen values are passed in constructor order. With so many nullable
                    // String fields in a row, a misplaced argument would still compile, so the
                    // order has to be checked against ConfigCacheEntity.
                    _result = ConfigCacheEntity(_tmpBusinessId, _tmpBusinessName, _tmpCurrencyId, _tmpCurrencySymbol, _tmpCashRoundingIncrement, _tmpTaxLabel1, _tmpNegativeStockPolicy, _tmpFiscalizationEnabled, _tmpFiscalizationProvider, _tmpCurrenciesJson, _tmpFeaturesJson, _tmpReceiptJson, _tmpPaymentGatewaysJson, _tmpRestaurantJson, _tmpPromotionsJson, _tmpLocationName, _tmpLocationId, _tmpLastDeltaSyncIso, _tmpUpdatedAt)
                } else {
                    _result = null
                }
            } finally {
                _stmt.close()
            }
            // The branch yields ConfigCacheEntity or null.
            _result
        }
        // Config of a business
        5 -> {
            // This branch runs the same statement and builds the same entity as opcode 4, column
            // for column. A change to config_cache or ConfigCacheEntity has to be made in both
            // branches for them to keep returning the same shape.
            val fGetBusinessId = argument
            var _result: ConfigCacheEntity?
            val _stmt = connection.prepare("SELECT * FROM config_cache WHERE businessId = ?")
            // As in opcode 4, the reads stay inside the try so the statement is closed whatever
            // happens.
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fGetBusinessId)
                // These are the same nineteen name lookups as in opcode 4, in the same order.
                val _columnIndexOfBusinessId = SqlHelpers.requireColumnIndex(_stmt, "businessId")
                val _columnIndexOfBusinessName = SqlHelpers.requireColumnIndex(_stmt, "businessName")
                val _columnIndexOfCurrencyId = SqlHelpers.requireColumnIndex(_stmt, "currencyId")
                val _columnIndexOfCurrencySymbol = SqlHelpers.requireColumnIndex(_stmt, "currencySymbol")
                val _columnIndexOfCashRoundingIncrement = SqlHelpers.requireColumnIndex(_stmt, "cashRoundingIncrement")
                val _columnIndexOfTaxLabel1 = SqlHelpers.requireColumnIndex(_stmt, "taxLabel1")
                val _columnIndexOfNegativeStockPolicy = SqlHelpers.requireColumnIndex(_stmt, "negativeStockPolicy")
                val _columnIndexOfFiscalizationEnabled = SqlHelpers.requireColumnIndex(_stmt, "fiscalizationEnabled")
                val _columnIndexOfFiscalizationProvider = SqlHelpers.requireColumnIndex(_stmt, "fiscalizationProvider")
                val _columnIndexOfCurrenciesJson = SqlHelpers.requireColumnIndex(_stmt, "currenciesJson")
                val _columnIndexOfFeaturesJson = SqlHelpers.requireColumnIndex(_stmt, "featuresJson")
                val _columnIndexOfReceiptJson = SqlHelpers.requireColumnIndex(_stmt, "receiptJson")
                val _columnIndexOfPaymentGatewaysJson = SqlHelpers.requireColumnIndex(_stmt, "paymentGatewaysJson")
                val _columnIndexOfRestaurantJson = SqlHelpers.requireColumnIndex(_stmt, "restaurantJson")
                val _columnIndexOfPromotionsJson = SqlHelpers.requireColumnIndex(_stmt, "promotionsJson")
                val _columnIndexOfLocationName = SqlHelpers.requireColumnIndex(_stmt, "locationName")
                val _columnIndexOfLocationId = SqlHelpers.requireColumnIndex(_stmt, "locationId")
                val _columnIndexOfLastDeltaSyncIso = SqlHelpers.requireColumnIndex(_stmt, "lastDeltaSyncIso")
                val _columnIndexOfUpdatedAt = SqlHelpers.requireColumnIndex(_stmt, "updatedAt")
                // One step is taken: the first matching row becomes the entity, and no row gives
                // null.
                if (_stmt.step()) {
                    val _tmpBusinessId: Long
                    _tmpBusinessId = _stmt.getLong(_columnIndexOfBusinessId)
                    val _tmpBusinessName: String?
                    if (_stmt.isNull(_columnIndexOfBusinessName)) {
                        _tmpBusinessName = null
                    } else {
                        _tmpBusinessName = _stmt.getText(_columnIndexOfBusinessName)
                    }
                    val _tmpCurrencyId: Long?
                    if (_stmt.isNull(_columnIndexOfCurrencyId)) {
                        _tmpCurrencyId = null
                    } else {
                        _tmpCurrencyId = _stmt.getLong(_columnIndexOfCurrencyId)
                    }
                    val _tmpCurrencySymbol: String?
                    if (_stmt.isNull(_columnIndexOfCurrencySymbol)) {
                        _tmpCurrencySymbol = null
                    } else {
                        _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
                    }
                    val _tmpCashRoundingIncrement: String?
                    if (_stmt.isNull(_columnIndexOfCashRoundingIncrement)) {
                        _tmpCashRoundingIncrement = null
                    } else {
                        _tmpCashRoundingIncrement = _stmt.getText(_columnIndexOfCashRoundingIncrement)
                    }
                    val _tmpTaxLabel1: String?
                    if (_stmt.isNull(_columnIndexOfTaxLabel1)) {
                        _tmpTaxLabel1 = null
                    } else {
                        _tmpTaxLabel1 = _stmt.getText(_columnIndexOfTaxLabel1)
                    }
                    val _tmpNegativeStockPolicy: String?
                    if (_stmt.isNull(_columnIndexOfNegativeStockPolicy)) {
                        _tmpNegativeStockPolicy = null
                    } else {
                        _tmpNegativeStockPolicy = _stmt.getText(_columnIndexOfNegativeStockPolicy)
                    }
                    val _tmpFiscalizationEnabled: Boolean
                    val _tmp: Int
                    // Integer flag again. 0 maps to false and anything else maps to true.
                    _tmp = _stmt.getLong(_columnIndexOfFiscalizationEnabled).toInt()
                    _tmpFiscalizationEnabled = _tmp != 0
                    val _tmpFiscalizationProvider: String?
                    if (_stmt.isNull(_columnIndexOfFiscalizationProvider)) {
                        _tmpFiscalizationProvider = null
                    } else {
                        _tmpFiscalizationProvider = _stmt.getText(_columnIndexOfFiscalizationProvider)
                    }
                    // The JSON text columns are passed through untouched. A NULL column stays
                    // null.
                    val _tmpCurrenciesJson: String?
                    if (_stmt.isNull(_columnIndexOfCurrenciesJson)) {
                        _tmpCurrenciesJson = null
                    } else {
                        _tmpCurrenciesJson = _stmt.getText(_columnIndexOfCurrenciesJson)
                    }
                    val _tmpFeaturesJson: String?
                    if (_stmt.isNull(_columnIndexOfFeaturesJson)) {
                        _tmpFeaturesJson = null
                    } else {
                        _tmpFeaturesJson = _stmt.getText(_columnIndexOfFeaturesJson)
                    }
                    val _tmpReceiptJson: String?
                    if (_stmt.isNull(_columnIndexOfReceiptJson)) {
                        _tmpReceiptJson = null
                    } else {
                        _tmpReceiptJson = _stmt.getText(_columnIndexOfReceiptJson)
                    }
                    val _tmpPaymentGatewaysJson: String?
                    if (_stmt.isNull(_columnIndexOfPaymentGatewaysJson)) {
                        _tmpPaymentGatewaysJson = null
                    } else {
                        _tmpPaymentGatewaysJson = _stmt.getText(_columnIndexOfPaymentGatewaysJson)
                    }
                    val _tmpRestaurantJson: String?
                    if (_stmt.isNull(_columnIndexOfRestaurantJson)) {
                        _tmpRestaurantJson = null
                    } else {
                        _tmpRestaurantJson = _stmt.getText(_columnIndexOfRestaurantJson)
                    }
                    val _tmpPromotionsJson: String?
                    if (_stmt.isNull(_columnIndexOfPromotionsJson)) {
                        _tmpPromotionsJson = null
                    } else {
                        _tmpPromotionsJson = _stmt.getText(_columnIndexOfPromotionsJson)
                    }
                    val _tmpLocationName: String?
                    if (_stmt.isNull(_columnIndexOfLocationName)) {
                        _tmpLocationName = null
                    } else {
                        _tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
                    }
                    val _tmpLocationId: Long?
                    if (_stmt.isNull(_columnIndexOfLocationId)) {
                        _tmpLocationId = null
                    } else {
                        _tmpLocationId = _stmt.getLong(_columnIndexOfLocationId)
                    }
                    val _tmpLastDeltaSyncIso: String?
                    if (_stmt.isNull(_columnIndexOfLastDeltaSyncIso)) {
                        _tmpLastDeltaSyncIso = null
                    } else {
                        _tmpLastDeltaSyncIso = _stmt.getText(_columnIndexOfLastDeltaSyncIso)
                    }
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    // The constructor arguments follow the same order as in opcode 4, so the two
                    // branches build identical entities from the same row.
                    _result = ConfigCacheEntity(_tmpBusinessId, _tmpBusinessName, _tmpCurrencyId, _tmpCurrencySymbol, _tmpCashRoundingIncrement, _tmpTaxLabel1, _tmpNegativeStockPolicy, _tmpFiscalizationEnabled, _tmpFiscalizationProvider, _tmpCurrenciesJson, _tmpFeaturesJson, _tmpReceiptJson, _tmpPaymentGatewaysJson, _tmpRestaurantJson, _tmpPromotionsJson, _tmpLocationName, _tmpLocationId, _tmpLastDeltaSyncIso, _tmpUpdatedAt)
                } else {
                    _result = null
                }
            } finally {
                _stmt.close()
            }
            // The branch yields ConfigCacheEntity or null, just like opcode 4.
            _result
        }
        // Entitlement of a business
        6 -> {
            // The argument is a businessId.
            val fGetBusinessId = argument
            var _result: EntitlementCacheEntity?
            val _stmt = connection.prepare("SELECT * FROM entitlement_cache WHERE businessId = ? LIMIT 1")
            // LIMIT 1 in the statement already caps the result at one row, which matches the
            // single step below.
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fGetBusinessId)
                // Six column positions are fetched before stepping.
                val _columnIndexOfBusinessId = SqlHelpers.requireColumnIndex(_stmt, "businessId")
                val _columnIndexOfEffectiveDecision = SqlHelpers.requireColumnIndex(_stmt, "effectiveDecision")
                val _columnIndexOfReason = SqlHelpers.requireColumnIndex(_stmt, "reason")
                val _columnIndexOfValidUntil = SqlHelpers.requireColumnIndex(_stmt, "validUntil")
                val _columnIndexOfGraceUntil = SqlHelpers.requireColumnIndex(_stmt, "graceUntil")
                val _columnIndexOfCheckedAtMillis = SqlHelpers.requireColumnIndex(_stmt, "checkedAtMillis")
                // A row gives an entity and no row gives null.
                if (_stmt.step()) {
                    val _tmpBusinessId: Long
                    _tmpBusinessId = _stmt.getLong(_columnIndexOfBusinessId)
                    val _tmpEffectiveDecision: String
                    // effectiveDecision is read without an isNull check and handed on as text. Its
                    // values are not interpreted in this branch.
                    _tmpEffectiveDecision = _stmt.getText(_columnIndexOfEffectiveDecision)
                    val _tmpReason: String?
                    if (_stmt.isNull(_columnIndexOfReason)) {
                        _tmpReason = null
                    } else {
                        _tmpReason = _stmt.getText(_columnIndexOfReason)
                    }
                    // validUntil and graceUntil stay as nullable text. No comparison against the
                    // current time happens here.
                    val _tmpValidUntil: String?
                    if (_stmt.isNull(_columnIndexOfValidUntil)) {
                        _tmpValidUntil = null
                    } else {
                        _tmpValidUntil = _stmt.getText(_columnIndexOfValidUntil)
                    }
                    val _tmpGraceUntil: String?
                    if (_stmt.isNull(_columnIndexOfGraceUntil)) {
                        _tmpGraceUntil = null
                    } else {
                        _tmpGraceUntil = _stmt.getText(_columnIndexOfGraceUntil)
                    }
                    val _tmpCheckedAtMillis: Long
                    // checkedAtMillis is read as a full Long with no narrowing.
                    _tmpCheckedAtMillis = _stmt.getLong(_columnIndexOfCheckedAtMillis)
                    // The six values are passed in EntitlementCacheEntity's constructor order.
                    _result = EntitlementCacheEntity(_tmpBusinessId, _tmpEffectiveDecision, _tmpReason, _tmpValidUntil, _tmpGraceUntil, _tmpCheckedAtMillis)
                } else {
                    _result = null
                }
            } finally {
                _stmt.close()
            }
            // The branch yields EntitlementCacheEntity or null.
            _result
        }
        // Mark the fiscal retry entry of a transaction as processing
        7 -> {
            // The argument is a transactionId. Every fiscal_retry_queue row with that transaction
            // is set to PROCESSING whatever its current status, because the WHERE clause tests
            // only transactionId.
            val fClaimId = argument
            // The new status is a literal in the SQL, so the only bound value is the
            // transactionId.
            val _stmt = connection.prepare("UPDATE fiscal_retry_queue SET status = 'PROCESSING' WHERE transactionId = ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fClaimId)
                // The UPDATE returns no rows, so stepping once applies it.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            // Unit is returned either way. A claim on a transaction with no queue row looks the
            // same to the caller as one that changed a row.
            Unit
        }
        // Fiscal retry entries due at the given time, at most 20
        8 -> {
            // The argument is the current time, in the same unit as nextAttemptAt. An entry is due
            // when its nextAttemptAt is at or before this value.
            val fPendingNow = argument
            // Declared outside the try so the filled list can be returned after the statement
            // closes.
            var __result: MutableList<FiscalRetryQueueEntity>
            // Only PENDING and RETRYABLE_FAILURE rows qualify. For example, with now = 1000, rows
            // with nextAttemptAt 900 and 1000 are due and 1001 is not. ORDER BY id ASC returns the
            // lowest ids first, and the second ? caps how many rows come back.
            val _stmt = connection.prepare("SELECT * FROM fiscal_retry_queue WHERE status IN ('PENDING','RETRYABLE_FAILURE') AND nextAttemptAt <= ? ORDER BY id ASC LIMIT ?")
            try {
                // Position 1 receives the time, matching the first ? in the statement.
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fPendingNow)
                // Position 2 is the LIMIT placeholder. The index is reassigned because the
                // parameters are bound in statement order.
                _argIndex = 2
                // The cap is a fixed 20 rather than a caller value. With 35 due entries, this call
                // returns the 20 with the lowest ids and leaves out the other 15.
                _stmt.bindLong(_argIndex, 20L)
                // Nine column positions are fetched once for the whole loop.
                val _columnIndexOfId = SqlHelpers.requireColumnIndex(_stmt, "id")
                val _columnIndexOfTransactionId = SqlHelpers.requireColumnIndex(_stmt, "transactionId")
                val _columnIndexOfClientUuid = SqlHelpers.requireColumnIndex(_stmt, "clientUuid")
                val _columnIndexOfStatus = SqlHelpers.requireColumnIndex(_stmt, "status")
                val _columnIndexOfAttempts = SqlHelpers.requireColumnIndex(_stmt, "attempts")
                val _columnIndexOfLastError = SqlHelpers.requireColumnIndex(_stmt, "lastError")
                val _columnIndexOfNextAttemptAt = SqlHelpers.requireColumnIndex(_stmt, "nextAttemptAt")
                val _columnIndexOfCreatedAt = SqlHelpers.requireColumnIndex(_stmt, "createdAt")
                val _columnIndexOfResolvedAt = SqlHelpers.requireColumnIndex(_stmt, "resolvedAt")
                // Starts empty. If nothing is due, an empty list is returned rather than null.
                val _result = mutableListOf<FiscalRetryQueueEntity>()
                // Reads rows until step reports no more, so at most 20 entities are built because
                // of the LIMIT.
                while (_stmt.step()) {
                    val _item: FiscalRetryQueueEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpTransactionId: Long
                    _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmpClientUuid: String?
                    if (_stmt.isNull(_columnIndexOfClientUuid)) {
                        _tmpClientUuid = null
                    } else {
                        _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
                    }
                    val _tmpStatus: String
                    // status is read as non-null text and keeps whatever value the row holds,
                    // which the WHERE clause has limited to the two listed statuses.
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpAttempts: Int
                    // attempts is narrowed from Long to Int with toInt.
                    _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
                    val _tmpLastError: String?
                    if (_stmt.isNull(_columnIndexOfLastError)) {
                        _tmpLastError = null
                    } else {
                        _tmpLastError = _stmt.getText(_columnIndexOfLastError)
                    }
                    val _tmpNextAttemptAt: Long
                    _tmpNextAttemptAt = _stmt.getLong(_columnIndexOfNextAttemptAt)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    // resolvedAt may be NULL and then becomes null.
                    val _tmpResolvedAt: Long?
                    if (_stmt.isNull(_columnIndexOfResolvedAt)) {
                        _tmpResolvedAt = null
                    } else {
                        _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
                    }
                    // Nine values are passed in FiscalRetryQueueEntity's constructor order. The
                    // same order is used in opcode 9.
                    _item = FiscalRetryQueueEntity(_tmpId, _tmpTransactionId, _tmpClientUuid, _tmpStatus, _tmpAttempts, _tmpLastError, _tmpNextAttemptAt, _tmpCreatedAt, _tmpResolvedAt)
                    _result.add(_item)
                }
                __result = _result
            } finally {
                _stmt.close()
            }
            // The branch yields a MutableList of at most 20 entries, possibly empty.
            __result
        }
        // Fiscal retry entry of a transaction
        9 -> {
            // The argument is a transactionId. There is no status filter, so the entry is returned
            // in whatever state it holds, including PROCESSING.
            val fStatusFor = argument
            var _result: FiscalRetryQueueEntity?
            val _stmt = connection.prepare("SELECT * FROM fiscal_retry_queue WHERE transactionId = ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fStatusFor)
                // These are the same nine column lookups as in opcode 8.
                val _columnIndexOfId = SqlHelpers.requireColumnIndex(_stmt, "id")
                val _columnIndexOfTransactionId = SqlHelpers.requireColumnIndex(_stmt, "transactionId")
                val _columnIndexOfClientUuid = SqlHelpers.requireColumnIndex(_stmt, "clientUuid")
                val _columnIndexOfStatus = SqlHelpers.requireColumnIndex(_stmt, "status")
                val _columnIndexOfAttempts = SqlHelpers.requireColumnIndex(_stmt, "attempts")
                val _columnIndexOfLastError = SqlHelpers.requireColumnIndex(_stmt, "lastError")
                val _columnIndexOfNextAttemptAt = SqlHelpers.requireColumnIndex(_stmt, "nextAttemptAt")
                val _columnIndexOfCreatedAt = SqlHelpers.requireColumnIndex(_stmt, "createdAt")
                val _columnIndexOfResolvedAt = SqlHelpers.requireColumnIndex(_stmt, "resolvedAt")
                // A single step is taken. The first matching row becomes the entity, and no match
                // yields null.
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpTransactionId: Long
                    _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmpClientUuid: String?
                    if (_stmt.isNull(_columnIndexOfClientUuid)) {
                        _tmpClientUuid = null
                    } else {
                        _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
                    }
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpAttempts: Int
                    // attempts is narrowed to Int exactly as in opcode 8.
                    _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
                    val _tmpLastError: String?
                    if (_stmt.isNull(_columnIndexOfLastError)) {
                        _tmpLastError = null
                    } else {
                        _tmpLastError = _stmt.getText(_columnIndexOfLastError)
                    }
                    val _tmpNextAttemptAt: Long
                    _tmpNextAttemptAt = _stmt.getLong(_columnIndexOfNextAttemptAt)
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpResolvedAt: Long?
                    if (_stmt.isNull(_columnIndexOfResolvedAt)) {
                        _tmpResolvedAt = null
                    } else {
                        _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
                    }
                    // Built in the same argument order as the list branch, so both produce
                    // entities laid out alike.
                    _result = FiscalRetryQueueEntity(_tmpId, _tmpTransactionId, _tmpClientUuid, _tmpStatus, _tmpAttempts, _tmpLastError, _tmpNextAttemptAt, _tmpCreatedAt, _tmpResolvedAt)
                } else {
                    _result = null
                }
            } finally {
                _stmt.close()
            }
            // The branch yields FiscalRetryQueueEntity or null.
            _result
        }
        // Delete succeeded outbox entries created before the cutoff; returns the changed row count
        10 -> {
            // The argument is a cutoff in the same unit as createdAt. The comparison is strict, so
            // an entry created exactly at the cutoff is kept. For example, cutoff 5000 deletes
            // createdAt 4999 but not 5000.
            val fClearCutoff = argument
            // An Int rather than Unit, because this branch reports how many rows changed.
            var _result: Int
            // Only SUCCEEDED entries qualify. Entries in any other status survive regardless of
            // age.
            val _stmt = connection.prepare("DELETE FROM outbox WHERE status = 'SUCCEEDED' AND createdAt < ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fClearCutoff)
                // Step runs the DELETE. Nothing is read from the statement itself.
                _stmt.step()
                // The count is taken after step and before close, while no other statement has run
                // in this branch. This order ties the count to this DELETE.
                _result = ChangesCountUtil.changes(connection)
            } finally {
                _stmt.close()
            }
            // The branch yields the Int from ChangesCountUtil.
            _result
        }
        // Product by variation id
        11 -> {
            // The argument is a variationId, matched against product_cache.variationId.
            val fByVariationId = argument
            var _result: ProductCacheEntity?
            val _stmt = connection.prepare("SELECT * FROM product_cache WHERE variationId = ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fByVariationId)
                // Twenty-two column positions are fetched before stepping.
                val _columnIndexOfVariationId = SqlHelpers.requireColumnIndex(_stmt, "variationId")
                val _columnIndexOfProductId = SqlHelpers.requireColumnIndex(_stmt, "productId")
                val _columnIndexOfName = SqlHelpers.requireColumnIndex(_stmt, "name")
                val _columnIndexOfSku = SqlHelpers.requireColumnIndex(_stmt, "sku")
                val _columnIndexOfSubSku = SqlHelpers.requireColumnIndex(_stmt, "subSku")
                val _columnIndexOfBarcode = SqlHelpers.requireColumnIndex(_stmt, "barcode")
                val _columnIndexOfType = SqlHelpers.requireColumnIndex(_stmt, "type")
                val _columnIndexOfCategoryId = SqlHelpers.requireColumnIndex(_stmt, "categoryId")
                val _columnIndexOfCategoryName = SqlHelpers.requireColumnIndex(_stmt, "categoryName")
                val _columnIndexOfUnitId = SqlHelpers.requireColumnIndex(_stmt, "unitId")
                val _columnIndexOfTaxRateId = SqlHelpers.requireColumnIndex(_stmt, "taxRateId")
                val _columnIndexOfTaxRatePercent = SqlHelpers.requireColumnIndex(_stmt, "taxRatePercent")
                val _columnIndexOfEnableStock = SqlHelpers.requireColumnIndex(_stmt, "enableStock")
                val _columnIndexOfSellPriceIncTax = SqlHelpers.requireColumnIndex(_stmt, "sellPriceIncTax")
                val _columnIndexOfQtyAvailable = SqlHelpers.requireColumnIndex(_stmt, "qtyAvailable")
                val _columnIndexOfLastPurchaseCost = SqlHelpers.requireColumnIndex(_stmt, "lastPurchaseCost")
                val _columnIndexOfImageUrl = SqlHelpers.requireColumnIndex(_stmt, "imageUrl")
                val _columnIndexOfUpdatedAt = SqlHelpers.requireColumnIndex(_stmt, "updatedAt")
                val _columnIndexOfClientUuid = SqlHelpers.requireColumnIndex(_stmt, "clientUuid")
                val _columnIndexOfPendingSync = SqlHelpers.requireColumnIndex(_stmt, "pendingSync")
                val _columnIndexOfIsFavorite = SqlHelpers.requireColumnIndex(_stmt, "isFavorite")
                val _columnIndexOfBrandId = SqlHelpers.requireColumnIndex(_stmt, "brandId")
                // One step is taken. The matching variation becomes an entity, and no match gives
                // null.
                if (_stmt.step()) {
                    val _tmpVariationId: Long
                    _tmpVariationId = _stmt.getLong(_columnIndexOfVariationId)
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpName: String
                    // name is read without an isNull check, while sku, subSku, barcode and type
                    // are checked first.
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpSku: String?
                    if (_stmt.isNull(_columnIndexOfSku)) {
                        _tmpSku = null
                    } else {
                        _tmpSku = _stmt.getText(_columnIndexOfSku)
                    }
                    val _tmpSubSku: String?
                    if (_stmt.isNull(_columnIndexOfSubSku)) {
                        _tmpSubSku = null
                    } else {
                        _tmpSubSku = _stmt.getText(_columnIndexOfSubSku)
                    }
                    val _tmpBarcode: String?
                    if (_stmt.isNull(_columnIndexOfBarcode)) {
                        _tmpBarcode = null
                    } else {
                        _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
                    }
                    val _tmpType: String?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType)
                    }
                    // categoryId may be NULL. A product that opcode 14 detached from its category
                    // arrives here with a null categoryId.
                    val _tmpCategoryId: Long?
                    if (_stmt.isNull(_columnIndexOfCategoryId)) {
                        _tmpCategoryId = null
                    } else {
                        _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
                    }
                    val _tmpCategoryName: String?
                    if (_stmt.isNull(_columnIndexOfCategoryName)) {
                        _tmpCategoryName = null
                    } else {
                        _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
                    }
                    val _tmpUnitId: Long?
                    if (_stmt.isNull(_columnIndexOfUnitId)) {
                        _tmpUnitId = null
                    } else {
                        _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
                    }
                    val _tmpTaxRateId: Long?
                    if (_stmt.isNull(_columnIndexOfTaxRateId)) {
                        _tmpTaxRateId = null
                    } else {
                        _tmpTaxRateId = _stmt.getLong(_columnIndexOfTaxRateId)
                    }
                    // taxRatePercent, sellPriceIncTax and qtyAvailable are non-null text. Prices
                    // and quantities stay strings in this branch, with no numeric conversion.
                    val _tmpTaxRatePercent: String
                    _tmpTaxRatePercent = _stmt.getText(_columnIndexOfTaxRatePercent)
                    val _tmpEnableStock: Boolean
                    // The three Boolean columns each get their own temporary (_tmp, _tmp_1,
                    // _tmp_2), because a local val cannot be declared twice in one scope.
                    val _tmp: Int
                    // enableStock: 0 gives false, and any other value gives true.
                    _tmp = _stmt.getLong(_columnIndexOfEnableStock).toInt()
                    _tmpEnableStock = _tmp != 0
                    val _tmpSellPriceIncTax: String
                    _tmpSellPriceIncTax = _stmt.getText(_columnIndexOfSellPriceIncTax)
                    val _tmpQtyAvailable: String
                    _tmpQtyAvailable = _stmt.getText(_columnIndexOfQtyAvailable)
                    // lastPurchaseCost and imageUrl may be NULL and then become null.
                    val _tmpLastPurchaseCost: String?
                    if (_stmt.isNull(_columnIndexOfLastPurchaseCost)) {
                        _tmpLastPurchaseCost = null
                    } else {
                        _tmpLastPurchaseCost = _stmt.getText(_columnIndexOfLastPurchaseCost)
                    }
                    val _tmpImageUrl: String?
                    if (_stmt.isNull(_columnIndexOfImageUrl)) {
                        _tmpImageUrl = null
                    } else {
                        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
                    }
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    val _tmpClientUuid: String?
                    if (_stmt.isNull(_columnIndexOfClientUuid)) {
                        _tmpClientUuid = null
                    } else {
                        _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
                    }
                    val _tmpPendingSync: Boolean
                    val _tmp_1: Int
                    // pendingSync uses the same zero-is-false rule as enableStock.
                    _tmp_1 = _stmt.getLong(_columnIndexOfPendingSync).toInt()
                    _tmpPendingSync = _tmp_1 != 0
                    val _tmpIsFavorite: Boolean
                    val _tmp_2: Int
                    // isFavorite follows the same rule, so a stored 1 reads as true.
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                    _tmpIsFavorite = _tmp_2 != 0
                    val _tmpBrandId: Long?
                    if (_stmt.isNull(_columnIndexOfBrandId)) {
                        _tmpBrandId = null
                    } else {
                        _tmpBrandId = _stmt.getLong(_columnIndexOfBrandId)
                    }
                    // Twenty-two positional values in ProductCacheEntity's constructor order.
                    // Opcodes 12 and 13 pass them in the same order.
                    _result = ProductCacheEntity(_tmpVariationId, _tmpProductId, _tmpName, _tmpSku, _tmpSubSku, _tmpBarcode, _tmpType, _tmpCategoryId, _tmpCategoryName, _tmpUnitId, _tmpTaxRateId, _tmpTaxRatePercent, _tmpEnableStock, _tmpSellPriceIncTax, _tmpQtyAvailable, _tmpLastPurchaseCost, _tmpImageUrl, _tmpUpdatedAt, _tmpClientUuid, _tmpPendingSync, _tmpIsFavorite, _tmpBrandId)
                } else {
                    _result = null
                }
            } finally {
                _stmt.close()
            }
            // The branch yields ProductCacheEntity or null.
            _result
        }
        // First variation of a product
        12 -> {
            // The argument is a productId. One product may have several variation rows.
            val fByProductId = argument
            var _result: ProductCacheEntity?
            val _stmt = connection.prepare("SELECT * FROM product_cache WHERE productId = ? ORDER BY variationId LIMIT 1")
            // ORDER BY variationId with LIMIT 1 selects the lowest variation id. For variations
            // 31, 17 and 24 of the same product, the row with 17 is returned.
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fByProductId)
                // These are the same twenty-two lookups as in opcode 11.
                val _columnIndexOfVariationId = SqlHelpers.requireColumnIndex(_stmt, "variationId")
                val _columnIndexOfProductId = SqlHelpers.requireColumnIndex(_stmt, "productId")
                val _columnIndexOfName = SqlHelpers.requireColumnIndex(_stmt, "name")
                val _columnIndexOfSku = SqlHelpers.requireColumnIndex(_stmt, "sku")
                val _columnIndexOfSubSku = SqlHelpers.requireColumnIndex(_stmt, "subSku")
                val _columnIndexOfBarcode = SqlHelpers.requireColumnIndex(_stmt, "barcode")
                val _columnIndexOfType = SqlHelpers.requireColumnIndex(_stmt, "type")
                val _columnIndexOfCategoryId = SqlHelpers.requireColumnIndex(_stmt, "categoryId")
                val _columnIndexOfCategoryName = SqlHelpers.requireColumnIndex(_stmt, "categoryName")
                val _columnIndexOfUnitId = SqlHelpers.requireColumnIndex(_stmt, "unitId")
                val _columnIndexOfTaxRateId = SqlHelpers.requireColumnIndex(_stmt, "taxRateId")
                val _columnIndexOfTaxRatePercent = SqlHelpers.requireColumnIndex(_stmt, "taxRatePercent")
                val _columnIndexOfEnableStock = SqlHelpers.requireColumnIndex(_stmt, "enableStock")
                val _columnIndexOfSellPriceIncTax = SqlHelpers.requireColumnIndex(_stmt, "sellPriceIncTax")
                val _columnIndexOfQtyAvailable = SqlHelpers.requireColumnIndex(_stmt, "qtyAvailable")
                val _columnIndexOfLastPurchaseCost = SqlHelpers.requireColumnIndex(_stmt, "lastPurchaseCost")
                val _columnIndexOfImageUrl = SqlHelpers.requireColumnIndex(_stmt, "imageUrl")
                val _columnIndexOfUpdatedAt = SqlHelpers.requireColumnIndex(_stmt, "updatedAt")
                val _columnIndexOfClientUuid = SqlHelpers.requireColumnIndex(_stmt, "clientUuid")
                val _columnIndexOfPendingSync = SqlHelpers.requireColumnIndex(_stmt, "pendingSync")
                val _columnIndexOfIsFavorite = SqlHelpers.requireColumnIndex(_stmt, "isFavorite")
                val _columnIndexOfBrandId = SqlHelpers.requireColumnIndex(_stmt, "brandId")
                // A single step is taken. The first row by variationId becomes the entity, and a
                // product with no rows gives null.
                if (_stmt.step()) {
                    val _tmpVariationId: Long
                    _tmpVariationId = _stmt.getLong(_columnIndexOfVariationId)
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpSku: String?
                    if (_stmt.isNull(_columnIndexOfSku)) {
                        _tmpSku = null
                    } else {
                        _tmpSku = _stmt.getText(_columnIndexOfSku)
                    }
                    val _tmpSubSku: String?
                    if (_stmt.isNull(_columnIndexOfSubSku)) {
                        _tmpSubSku = null
                    } else {
                        _tmpSubSku = _stmt.getText(_columnIndexOfSubSku)
                    }
                    val _tmpBarcode: String?
                    if (_stmt.isNull(_columnIndexOfBarcode)) {
                        _tmpBarcode = null
                    } else {
                        _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
                    }
                    val _tmpType: String?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType)
                    }
                    val _tmpCategoryId: Long?
                    if (_stmt.isNull(_columnIndexOfCategoryId)) {
                        _tmpCategoryId = null
                    } else {
                        _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
                    }
                    val _tmpCategoryName: String?
                    if (_stmt.isNull(_columnIndexOfCategoryName)) {
                        _tmpCategoryName = null
                    } else {
                        _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
                    }
                    val _tmpUnitId: Long?
                    if (_stmt.isNull(_columnIndexOfUnitId)) {
                        _tmpUnitId = null
                    } else {
                        _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
                    }
                    val _tmpTaxRateId: Long?
                    if (_stmt.isNull(_columnIndexOfTaxRateId)) {
                        _tmpTaxRateId = null
                    } else {
                        _tmpTaxRateId = _stmt.getLong(_columnIndexOfTaxRateId)
                    }
                    val _tmpTaxRatePercent: String
                    // These three fields are non-null text and are passed unchanged.
                    _tmpTaxRatePercent = _stmt.getText(_columnIndexOfTaxRatePercent)
                    val _tmpEnableStock: Boolean
                    val _tmp: Int
                    // enableStock, pendingSync and isFavorite decode with the same zero-is-false
                    // rule as in opcode 11.
                    _tmp = _stmt.getLong(_columnIndexOfEnableStock).toInt()
                    _tmpEnableStock = _tmp != 0
                    val _tmpSellPriceIncTax: String
                    _tmpSellPriceIncTax = _stmt.getText(_columnIndexOfSellPriceIncTax)
                    val _tmpQtyAvailable: String
                    _tmpQtyAvailable = _stmt.getText(_columnIndexOfQtyAvailable)
                    val _tmpLastPurchaseCost: String?
                    if (_stmt.isNull(_columnIndexOfLastPurchaseCost)) {
                        _tmpLastPurchaseCost = null
                    } else {
                        _tmpLastPurchaseCost = _stmt.getText(_columnIndexOfLastPurchaseCost)
                    }
                    val _tmpImageUrl: String?
                    if (_stmt.isNull(_columnIndexOfImageUrl)) {
                        _tmpImageUrl = null
                    } else {
                        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
                    }
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    val _tmpClientUuid: String?
                    if (_stmt.isNull(_columnIndexOfClientUuid)) {
                        _tmpClientUuid = null
                    } else {
                        _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
                    }
                    val _tmpPendingSync: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfPendingSync).toInt()
                    _tmpPendingSync = _tmp_1 != 0
                    val _tmpIsFavorite: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                    _tmpIsFavorite = _tmp_2 != 0
                    val _tmpBrandId: Long?
                    if (_stmt.isNull(_columnIndexOfBrandId)) {
                        _tmpBrandId = null
                    } else {
                        _tmpBrandId = _stmt.getLong(_columnIndexOfBrandId)
                    }
                    // Built exactly as in opcode 11, so a variation looked up either way yields
                    // the same field values.
                    _result = ProductCacheEntity(_tmpVariationId, _tmpProductId, _tmpName, _tmpSku, _tmpSubSku, _tmpBarcode, _tmpType, _tmpCategoryId, _tmpCategoryName, _tmpUnitId, _tmpTaxRateId, _tmpTaxRatePercent, _tmpEnableStock, _tmpSellPriceIncTax, _tmpQtyAvailable, _tmpLastPurchaseCost, _tmpImageUrl, _tmpUpdatedAt, _tmpClientUuid, _tmpPendingSync, _tmpIsFavorite, _tmpBrandId)
                } else {
                    _result = null
                }
            } finally {
                _stmt.close()
            }
            // The branch yields ProductCacheEntity or null.
            _result
        }
        // Products of a category, by name
        13 -> {
            // The argument is a categoryId. Products whose categoryId is NULL never match, because
            // the bound value is always a number.
            val fByCategoryId = argument
            // The outer list variable survives the try so it can be returned after close.
            var __result: MutableList<ProductCacheEntity>
            // Results are sorted by name in ascending order. Products with equal names get no
            // further ordering from the statement.
            val _stmt = connection.prepare("SELECT * FROM product_cache WHERE categoryId = ? ORDER BY name")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fByCategoryId)
                // Positions are fetched once and reused for every row in the loop.
                val _columnIndexOfVariationId = SqlHelpers.requireColumnIndex(_stmt, "variationId")
                val _columnIndexOfProductId = SqlHelpers.requireColumnIndex(_stmt, "productId")
                val _columnIndexOfName = SqlHelpers.requireColumnIndex(_stmt, "name")
                val _columnIndexOfSku = SqlHelpers.requireColumnIndex(_stmt, "sku")
                val _columnIndexOfSubSku = SqlHelpers.requireColumnIndex(_stmt, "subSku")
                val _columnIndexOfBarcode = SqlHelpers.requireColumnIndex(_stmt, "barcode")
                val _columnIndexOfType = SqlHelpers.requireColumnIndex(_stmt, "type")
                val _columnIndexOfCategoryId = SqlHelpers.requireColumnIndex(_stmt, "categoryId")
                val _columnIndexOfCategoryName = SqlHelpers.requireColumnIndex(_stmt, "categoryName")
                val _columnIndexOfUnitId = SqlHelpers.requireColumnIndex(_stmt, "unitId")
                val _columnIndexOfTaxRateId = SqlHelpers.requireColumnIndex(_stmt, "taxRateId")
                val _columnIndexOfTaxRatePercent = SqlHelpers.requireColumnIndex(_stmt, "taxRatePercent")
                val _columnIndexOfEnableStock = SqlHelpers.requireColumnIndex(_stmt, "enableStock")
                val _columnIndexOfSellPriceIncTax = SqlHelpers.requireColumnIndex(_stmt, "sellPriceIncTax")
                val _columnIndexOfQtyAvailable = SqlHelpers.requireColumnIndex(_stmt, "qtyAvailable")
                val _columnIndexOfLastPurchaseCost = SqlHelpers.requireColumnIndex(_stmt, "lastPurchaseCost")
                val _columnIndexOfImageUrl = SqlHelpers.requireColumnIndex(_stmt, "imageUrl")
                val _columnIndexOfUpdatedAt = SqlHelpers.requireColumnIndex(_stmt, "updatedAt")
                val _columnIndexOfClientUuid = SqlHelpers.requireColumnIndex(_stmt, "clientUuid")
                val _columnIndexOfPendingSync = SqlHelpers.requireColumnIndex(_stmt, "pendingSync")
                val _columnIndexOfIsFavorite = SqlHelpers.requireColumnIndex(_stmt, "isFavorite")
                val _columnIndexOfBrandId = SqlHelpers.requireColumnIndex(_stmt, "brandId")
                // Starts empty, so a category with no products yields an empty list rather than
                // null.
                val _result = mutableListOf<ProductCacheEntity>()
                // Each step that returns true yields one product, and the loop ends when step
                // returns false.
                while (_stmt.step()) {
                    val _item: ProductCacheEntity
                    val _tmpVariationId: Long
                    _tmpVariationId = _stmt.getLong(_columnIndexOfVariationId)
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpSku: String?
                    if (_stmt.isNull(_columnIndexOfSku)) {
                        _tmpSku = null
                    } else {
                        _tmpSku = _stmt.getText(_columnIndexOfSku)
                    }
                    val _tmpSubSku: String?
                    if (_stmt.isNull(_columnIndexOfSubSku)) {
                        _tmpSubSku = null
                    } else {
                        _tmpSubSku = _stmt.getText(_columnIndexOfSubSku)
                    }
                    val _tmpBarcode: String?
                    if (_stmt.isNull(_columnIndexOfBarcode)) {
                        _tmpBarcode = null
                    } else {
                        _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
                    }
                    val _tmpType: String?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType)
                    }
                    val _tmpCategoryId: Long?
                    if (_stmt.isNull(_columnIndexOfCategoryId)) {
                        _tmpCategoryId = null
                    } else {
                        _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
                    }
                    val _tmpCategoryName: String?
                    if (_stmt.isNull(_columnIndexOfCategoryName)) {
                        _tmpCategoryName = null
                    } else {
                        _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
                    }
                    val _tmpUnitId: Long?
                    if (_stmt.isNull(_columnIndexOfUnitId)) {
                        _tmpUnitId = null
                    } else {
                        _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
                    }
                    val _tmpTaxRateId: Long?
                    if (_stmt.isNull(_columnIndexOfTaxRateId)) {
                        _tmpTaxRateId = null
                    } else {
                        _tmpTaxRateId = _stmt.getLong(_columnIndexOfTaxRateId)
                    }
                    val _tmpTaxRatePercent: String
                    _tmpTaxRatePercent = _stmt.getText(_columnIndexOfTaxRatePercent)
                    val _tmpEnableStock: Boolean
                    val _tmp: Int
                    // The three integer flags decode as in opcode 11, with a separate temporary
                    // for each.
                    _tmp = _stmt.getLong(_columnIndexOfEnableStock).toInt()
                    _tmpEnableStock = _tmp != 0
                    val _tmpSellPriceIncTax: String
                    _tmpSellPriceIncTax = _stmt.getText(_columnIndexOfSellPriceIncTax)
                    val _tmpQtyAvailable: String
                    _tmpQtyAvailable = _stmt.getText(_columnIndexOfQtyAvailable)
                    val _tmpLastPurchaseCost: String?
                    if (_stmt.isNull(_columnIndexOfLastPurchaseCost)) {
                        _tmpLastPurchaseCost = null
                    } else {
                        _tmpLastPurchaseCost = _stmt.getText(_columnIndexOfLastPurchaseCost)
                    }
                    val _tmpImageUrl: String?
                    if (_stmt.isNull(_columnIndexOfImageUrl)) {
                        _tmpImageUrl = null
                    } else {
                        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
                    }
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    val _tmpClientUuid: String?
                    if (_stmt.isNull(_columnIndexOfClientUuid)) {
                        _tmpClientUuid = null
                    } else {
                        _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
                    }
                    val _tmpPendingSync: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfPendingSync).toInt()
                    _tmpPendingSync = _tmp_1 != 0
                    val _tmpIsFavorite: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                    _tmpIsFavorite = _tmp_2 != 0
                    val _tmpBrandId: Long?
                    if (_stmt.isNull(_columnIndexOfBrandId)) {
                        _tmpBrandId = null
                    } else {
                        _tmpBrandId = _stmt.getLong(_columnIndexOfBrandId)
                    }
                    // The per-row constructor call uses the same argument order as the single-row
                    // branches.
                    _item = ProductCacheEntity(_tmpVariationId, _tmpProductId, _tmpName, _tmpSku, _tmpSubSku, _tmpBarcode, _tmpType, _tmpCategoryId, _tmpCategoryName, _tmpUnitId, _tmpTaxRateId, _tmpTaxRatePercent, _tmpEnableStock, _tmpSellPriceIncTax, _tmpQtyAvailable, _tmpLastPurchaseCost, _tmpImageUrl, _tmpUpdatedAt, _tmpClientUuid, _tmpPendingSync, _tmpIsFavorite, _tmpBrandId)
                    _result.add(_item)
                }
                // Assigned while the statement is still open. The finally closes it before the
                // list leaves the branch.
                __result = _result
            } finally {
                _stmt.close()
            }
            // The branch yields a MutableList of ProductCacheEntity, possibly empty.
            __result
        }
        // Detach products from a category
        14 -> {
            // The argument is the categoryId to clear. Only categoryId is set to NULL, so each
            // affected product keeps its stored categoryName.
            val fClearCategoryFor = argument
            // Rows with any other categoryId, or already NULL, are untouched. If no product
            // referenced the category, the statement changes nothing.
            val _stmt = connection.prepare("UPDATE product_cache SET categoryId = NULL WHERE categoryId = ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fClearCategoryFor)
                // Stepping once applies the UPDATE to every matching product.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            // Unit is returned, so the caller does not learn how many products were detached.
            Unit
        }
        // Number of pending restaurant operations of a business
        15 -> {
            // The argument is a businessId.
            val fCountPending = argument
            // An Int holder declared outside the try so it can be returned after the statement
            // closes.
            var __result: Int
            // COUNT(*) always produces exactly one row, even when nothing matches, and in that
            // case the value is 0.
            val _stmt = connection.prepare("SELECT COUNT(*) FROM restaurant_ops WHERE status = 'PENDING' AND businessId = ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fCountPending)
                // For an aggregate like this, step finds the single row. The else branch only sets
                // a fallback of 0.
                if (_stmt.step()) {
                    val _tmp: Int
                    // Index 0 is the only result column. The count is narrowed to Int with toInt,
                    // so a count such as 12 comes back as 12.
                    _tmp = _stmt.getLong(0).toInt()
                    __result = _tmp
                } else {
                    __result = 0
                }
            } finally {
                _stmt.close()
            }
            // The branch yields an Int count of PENDING operations for that business only.
            __result
        }
        // Refused restaurant operations of a business, newest first
        16 -> {
            // The argument is a businessId.
            val fRefused = argument
            var __result: MutableList<RestaurantOpEntity>
            // Sorted newest first. Rows with createdAt 300, 100 and 200 come back as 300, 200,
            // 100.
            val _stmt = connection.prepare("SELECT * FROM restaurant_ops WHERE status = 'REFUSED' AND businessId = ? ORDER BY createdAt DESC")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fRefused)
                // Ten column positions are fetched before the loop.
                val _columnIndexOfOpUuid = SqlHelpers.requireColumnIndex(_stmt, "opUuid")
                val _columnIndexOfBusinessId = SqlHelpers.requireColumnIndex(_stmt, "businessId")
                val _columnIndexOfType = SqlHelpers.requireColumnIndex(_stmt, "type")
                val _columnIndexOfTargetUuid = SqlHelpers.requireColumnIndex(_stmt, "targetUuid")
                val _columnIndexOfDataJson = SqlHelpers.requireColumnIndex(_stmt, "dataJson")
                val _columnIndexOfOperatorId = SqlHelpers.requireColumnIndex(_stmt, "operatorId")
                val _columnIndexOfStatus = SqlHelpers.requireColumnIndex(_stmt, "status")
                val _columnIndexOfError = SqlHelpers.requireColumnIndex(_stmt, "error")
                val _columnIndexOfCreatedAt = SqlHelpers.requireColumnIndex(_stmt, "createdAt")
                val _columnIndexOfInflightAt = SqlHelpers.requireColumnIndex(_stmt, "inflightAt")
                // Starts empty. A business with no refused operations gets an empty list.
                val _result = mutableListOf<RestaurantOpEntity>()
                while (_stmt.step()) {
                    val _item: RestaurantOpEntity
                    val _tmpOpUuid: String
                    // opUuid, type, dataJson and status are read as non-null text.
                    _tmpOpUuid = _stmt.getText(_columnIndexOfOpUuid)
                    val _tmpBusinessId: Long
                    _tmpBusinessId = _stmt.getLong(_columnIndexOfBusinessId)
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    val _tmpTargetUuid: String?
                    if (_stmt.isNull(_columnIndexOfTargetUuid)) {
                        _tmpTargetUuid = null
                    } else {
                        _tmpTargetUuid = _stmt.getText(_columnIndexOfTargetUuid)
                    }
                    val _tmpDataJson: String
                    // dataJson is passed on as raw text and not parsed here.
                    _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
                    // operatorId may be NULL and then becomes null.
                    val _tmpOperatorId: Long?
                    if (_stmt.isNull(_columnIndexOfOperatorId)) {
                        _tmpOperatorId = null
                    } else {
                        _tmpOperatorId = _stmt.getLong(_columnIndexOfOperatorId)
                    }
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    // error may be NULL. When present, it is handed on unchanged.
                    val _tmpError: String?
                    if (_stmt.isNull(_columnIndexOfError)) {
                        _tmpError = null
                    } else {
                        _tmpError = _stmt.getText(_columnIndexOfError)
                    }
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpInflightAt: Long
                    // inflightAt is read as a plain Long with no isNull check, so the mapping
                    // treats it as always present.
                    _tmpInflightAt = _stmt.getLong(_columnIndexOfInflightAt)
                    // Ten values are passed in RestaurantOpEntity's constructor order.
                    _item = RestaurantOpEntity(_tmpOpUuid, _tmpBusinessId, _tmpType, _tmpTargetUuid, _tmpDataJson, _tmpOperatorId, _tmpStatus, _tmpError, _tmpCreatedAt, _tmpInflightAt)
                    _result.add(_item)
                }
                __result = _result
            } finally {
                _stmt.close()
            }
            // The branch yields a MutableList of RestaurantOpEntity, possibly empty.
            __result
        }
        // Delete refused restaurant operations of a business
        17 -> {
            // The argument is a businessId. Every REFUSED operation of that business is removed,
            // which is the same set opcode 16 lists. PENDING rows, which opcode 15 counts, are
            // untouched.
            val fDeleteRefusedFor = argument
            val _stmt = connection.prepare("DELETE FROM restaurant_ops WHERE status = 'REFUSED' AND businessId = ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fDeleteRefusedFor)
                // A single step runs the DELETE for all matching rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            // Unit is returned, with no count of removed operations.
            Unit
        }
        // Sale by local id
        18 -> {
            // The argument is the local sales.id, not the server transaction id. Opcode 20 looks
            // up by the server transaction id.
            val fGetSale = argument
            var _result: SaleEntity?
            val _stmt = connection.prepare("SELECT * FROM sales WHERE id = ?")
            // All twenty-six reads sit inside the try, so a failing read still closes the
            // statement.
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fGetSale)
                // Twenty-six column positions are fetched before the first step.
                val _columnIndexOfId = SqlHelpers.requireColumnIndex(_stmt, "id")
                val _columnIndexOfClientUuid = SqlHelpers.requireColumnIndex(_stmt, "clientUuid")
                val _columnIndexOfServerTransactionId = SqlHelpers.requireColumnIndex(_stmt, "serverTransactionId")
                val _columnIndexOfReceiptNo = SqlHelpers.requireColumnIndex(_stmt, "receiptNo")
                val _columnIndexOfInvoiceNo = SqlHelpers.requireColumnIndex(_stmt, "invoiceNo")
                val _columnIndexOfTransactionDate = SqlHelpers.requireColumnIndex(_stmt, "transactionDate")
                val _columnIndexOfType = SqlHelpers.requireColumnIndex(_stmt, "type")
                val _columnIndexOfCustomerId = SqlHelpers.requireColumnIndex(_stmt, "customerId")
                val _columnIndexOfCustomerName = SqlHelpers.requireColumnIndex(_stmt, "customerName")
                val _columnIndexOfCashierId = SqlHelpers.requireColumnIndex(_stmt, "cashierId")
                val _columnIndexOfCashierName = SqlHelpers.requireColumnIndex(_stmt, "cashierName")
                val _columnIndexOfTotalAmount = SqlHelpers.requireColumnIndex(_stmt, "totalAmount")
                val _columnIndexOfTotalPaid = SqlHelpers.requireColumnIndex(_stmt, "totalPaid")
                val _columnIndexOfChangeAmount = SqlHelpers.requireColumnIndex(_stmt, "changeAmount")
                val _columnIndexOfPaymentStatus = SqlHelpers.requireColumnIndex(_stmt, "paymentStatus")
                val _columnIndexOfSyncStatus = SqlHelpers.requireColumnIndex(_stmt, "syncStatus")
                val _columnIndexOfReturnParentId = SqlHelpers.requireColumnIndex(_stmt, "returnParentId")
                val _columnIndexOfBusinessId = SqlHelpers.requireColumnIndex(_stmt, "businessId")
                val _columnIndexOfIsFiscal = SqlHelpers.requireColumnIndex(_stmt, "isFiscal")
                val _columnIndexOfFiscalStatus = SqlHelpers.requireColumnIndex(_stmt, "fiscalStatus")
                val _columnIndexOfFiscalReceiptNo = SqlHelpers.requireColumnIndex(_stmt, "fiscalReceiptNo")
                val _columnIndexOfVerificationCode = SqlHelpers.requireColumnIndex(_stmt, "verificationCode")
                val _columnIndexOfFiscalDay = SqlHelpers.requireColumnIndex(_stmt, "fiscalDay")
                val _columnIndexOfQrText = SqlHelpers.requireColumnIndex(_stmt, "qrText")
                val _columnIndexOfQrImage = SqlHelpers.requireColumnIndex(_stmt, "qrImage")
                val _columnIndexOfCreatedAt = SqlHelpers.requireColumnIndex(_stmt, "createdAt")
                // One step is taken. The sale becomes an entity, and no match gives null.
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpClientUuid: String
                    // clientUuid, receiptNo, transactionDate and type are non-null text in this
                    // mapping.
                    _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
                    // serverTransactionId may be NULL and then becomes null.
                    val _tmpServerTransactionId: Long?
                    if (_stmt.isNull(_columnIndexOfServerTransactionId)) {
                        _tmpServerTransactionId = null
                    } else {
                        _tmpServerTransactionId = _stmt.getLong(_columnIndexOfServerTransactionId)
                    }
                    val _tmpReceiptNo: String
                    _tmpReceiptNo = _stmt.getText(_columnIndexOfReceiptNo)
                    val _tmpInvoiceNo: String?
                    if (_stmt.isNull(_columnIndexOfInvoiceNo)) {
                        _tmpInvoiceNo = null
                    } else {
                        _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
                    }
                    val _tmpTransactionDate: String
                    _tmpTransactionDate = _stmt.getText(_columnIndexOfTransactionDate)
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    val _tmpCustomerId: Long?
                    if (_stmt.isNull(_columnIndexOfCustomerId)) {
                        _tmpCustomerId = null
                    } else {
                        _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
                    }
                    val _tmpCustomerName: String?
                    if (_stmt.isNull(_columnIndexOfCustomerName)) {
                        _tmpCustomerName = null
                    } else {
                        _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
                    }
                    val _tmpCashierId: Long?
                    if (_stmt.isNull(_columnIndexOfCashierId)) {
                        _tmpCashierId = null
                    } else {
                        _tmpCashierId = _stmt.getLong(_columnIndexOfCashierId)
                    }
                    val _tmpCashierName: String?
                    if (_stmt.isNull(_columnIndexOfCashierName)) {
                        _tmpCashierName = null
                    } else {
                        _tmpCashierName = _stmt.getText(_columnIndexOfCashierName)
                    }
                    // totalAmount, totalPaid and changeAmount are read as text and passed on
                    // unchanged, with no numeric conversion.
                    val _tmpTotalAmount: String
                    _tmpTotalAmount = _stmt.getText(_columnIndexOfTotalAmount)
                    val _tmpTotalPaid: String
                    _tmpTotalPaid = _stmt.getText(_columnIndexOfTotalPaid)
                    val _tmpChangeAmount: String
                    _tmpChangeAmount = _stmt.getText(_columnIndexOfChangeAmount)
                    val _tmpPaymentStatus: String
                    // paymentStatus and syncStatus are non-null text and are not interpreted here.
                    _tmpPaymentStatus = _stmt.getText(_columnIndexOfPaymentStatus)
                    val _tmpSyncStatus: String
                    _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
                    // returnParentId may be NULL and then becomes null.
                    val _tmpReturnParentId: Long?
                    if (_stmt.isNull(_columnIndexOfReturnParentId)) {
                        _tmpReturnParentId = null
                    } else {
                        _tmpReturnParentId = _stmt.getLong(_columnIndexOfReturnParentId)
                    }
                    val _tmpBusinessId: Long
                    _tmpBusinessId = _stmt.getLong(_columnIndexOfBusinessId)
                    val _tmpIsFiscal: Boolean
                    val _tmp: Int
                    // isFiscal decodes as 0 to false and any non-zero value to true.
                    _tmp = _stmt.getLong(_columnIndexOfIsFiscal).toInt()
                    _tmpIsFiscal = _tmp != 0
                    // The fiscal fields fiscalStatus, fiscalReceiptNo, verificationCode and
                    // fiscalDay are each nullable text.
                    val _tmpFiscalStatus: String?
                    if (_stmt.isNull(_columnIndexOfFiscalStatus)) {
                        _tmpFiscalStatus = null
                    } else {
                        _tmpFiscalStatus = _stmt.getText(_columnIndexOfFiscalStatus)
                    }
                    val _tmpFiscalReceiptNo: String?
                    if (_stmt.isNull(_columnIndexOfFiscalReceiptNo)) {
                        _tmpFiscalReceiptNo = null
                    } else {
                        _tmpFiscalReceiptNo = _stmt.getText(_columnIndexOfFiscalReceiptNo)
                    }
                    val _tmpVerificationCode: String?
                    if (_stmt.isNull(_columnIndexOfVerificationCode)) {
                        _tmpVerificationCode = null
                    } else {
                        _tmpVerificationCode = _stmt.getText(_columnIndexOfVerificationCode)
                    }
                    val _tmpFiscalDay: String?
                    if (_stmt.isNull(_columnIndexOfFiscalDay)) {
                        _tmpFiscalDay = null
                    } else {
                        _tmpFiscalDay = _stmt.getText(_columnIndexOfFiscalDay)
                    }
                    val _tmpQrText: String?
                    if (_stmt.isNull(_columnIndexOfQrText)) {
                        _tmpQrText = null
                    } else {
                        _tmpQrText = _stmt.getText(_columnIndexOfQrText)
                    }
                    // qrImage is read with getText like the other text columns, so it is handled
                    // as a string in this mapping.
                    val _tmpQrImage: String?
                    if (_stmt.isNull(_columnIndexOfQrImage)) {
                        _tmpQrImage = null
                    } else {
                        _tmpQrImage = _stmt.getText(_columnIndexOfQrImage)
                    }
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    // Twenty-six positional values in SaleEntity's constructor order. Opcode 20
                    // uses the same order.
                    _result = SaleEntity(_tmpId, _tmpClientUuid, _tmpServerTransactionId, _tmpReceiptNo, _tmpInvoiceNo, _tmpTransactionDate, _tmpType, _tmpCustomerId, _tmpCustomerName, _tmpCashierId, _tmpCashierName, _tmpTotalAmount, _tmpTotalPaid, _tmpChangeAmount, _tmpPaymentStatus, _tmpSyncStatus, _tmpReturnParentId, _tmpBusinessId, _tmpIsFiscal, _tmpFiscalStatus, _tmpFiscalReceiptNo, _tmpVerificationCode, _tmpFiscalDay, _tmpQrText, _tmpQrImage, _tmpCreatedAt)
                } else {
                    _result = null
                }
            } finally {
                _stmt.close()
            }
            // The branch yields SaleEntity or null.
            _result
        }
        // Payments of a sale
        19 -> {
            // The argument is a sale's local id, matched against sale_payments.saleId.
            val fPaymentsFor = argument
            var __result: MutableList<SalePaymentEntity>
            // The statement sets no ORDER BY, so it does not fix the order of the returned
            // payments.
            val _stmt = connection.prepare("SELECT * FROM sale_payments WHERE saleId = ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fPaymentsFor)
                // Eight column positions are fetched once for the loop.
                val _columnIndexOfId = SqlHelpers.requireColumnIndex(_stmt, "id")
                val _columnIndexOfSaleId = SqlHelpers.requireColumnIndex(_stmt, "saleId")
                val _columnIndexOfMethod = SqlHelpers.requireColumnIndex(_stmt, "method")
                val _columnIndexOfAmount = SqlHelpers.requireColumnIndex(_stmt, "amount")
                val _columnIndexOfTendered = SqlHelpers.requireColumnIndex(_stmt, "tendered")
                val _columnIndexOfChange = SqlHelpers.requireColumnIndex(_stmt, "change")
                val _columnIndexOfAltCurrencyCode = SqlHelpers.requireColumnIndex(_stmt, "altCurrencyCode")
                val _columnIndexOfAltCurrencyAmount = SqlHelpers.requireColumnIndex(_stmt, "altCurrencyAmount")
                // An empty list is returned when the sale has no payments.
                val _result = mutableListOf<SalePaymentEntity>()
                while (_stmt.step()) {
                    val _item: SalePaymentEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSaleId: Long
                    _tmpSaleId = _stmt.getLong(_columnIndexOfSaleId)
                    val _tmpMethod: String
                    _tmpMethod = _stmt.getText(_columnIndexOfMethod)
                    val _tmpAmount: String
                    // amount, tendered and change are non-null text and stay unconverted.
                    _tmpAmount = _stmt.getText(_columnIndexOfAmount)
                    val _tmpTendered: String
                    _tmpTendered = _stmt.getText(_columnIndexOfTendered)
                    val _tmpChange: String
                    _tmpChange = _stmt.getText(_columnIndexOfChange)
                    // altCurrencyCode and altCurrencyAmount are each nullable. Either can be null
                    // independently of the other.
                    val _tmpAltCurrencyCode: String?
                    if (_stmt.isNull(_columnIndexOfAltCurrencyCode)) {
                        _tmpAltCurrencyCode = null
                    } else {
                        _tmpAltCurrencyCode = _stmt.getText(_columnIndexOfAltCurrencyCode)
                    }
                    val _tmpAltCurrencyAmount: String?
                    if (_stmt.isNull(_columnIndexOfAltCurrencyAmount)) {
                        _tmpAltCurrencyAmount = null
                    } else {
                        _tmpAltCurrencyAmount = _stmt.getText(_columnIndexOfAltCurrencyAmount)
                    }
                    // Eight values are passed in SalePaymentEntity's constructor order.
                    _item = SalePaymentEntity(_tmpId, _tmpSaleId, _tmpMethod, _tmpAmount, _tmpTendered, _tmpChange, _tmpAltCurrencyCode, _tmpAltCurrencyAmount)
                    _result.add(_item)
                }
                __result = _result
            } finally {
                _stmt.close()
            }
            // The branch yields a MutableList of SalePaymentEntity, possibly empty.
            __result
        }
        // Sale by server transaction id
        20 -> {
            // The argument is a serverTransactionId. Sales whose serverTransactionId is NULL never
            // match, because the bound value is a number.
            val fGetSaleByTransactionId = argument
            var _result: SaleEntity?
            val _stmt = connection.prepare("SELECT * FROM sales WHERE serverTransactionId = ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fGetSaleByTransactionId)
                // These are the same twenty-six lookups as in opcode 18.
                val _columnIndexOfId = SqlHelpers.requireColumnIndex(_stmt, "id")
                val _columnIndexOfClientUuid = SqlHelpers.requireColumnIndex(_stmt, "clientUuid")
                val _columnIndexOfServerTransactionId = SqlHelpers.requireColumnIndex(_stmt, "serverTransactionId")
                val _columnIndexOfReceiptNo = SqlHelpers.requireColumnIndex(_stmt, "receiptNo")
                val _columnIndexOfInvoiceNo = SqlHelpers.requireColumnIndex(_stmt, "invoiceNo")
                val _columnIndexOfTransactionDate = SqlHelpers.requireColumnIndex(_stmt, "transactionDate")
                val _columnIndexOfType = SqlHelpers.requireColumnIndex(_stmt, "type")
                val _columnIndexOfCustomerId = SqlHelpers.requireColumnIndex(_stmt, "customerId")
                val _columnIndexOfCustomerName = SqlHelpers.requireColumnIndex(_stmt, "customerName")
                val _columnIndexOfCashierId = SqlHelpers.requireColumnIndex(_stmt, "cashierId")
                val _columnIndexOfCashierName = SqlHelpers.requireColumnIndex(_stmt, "cashierName")
                val _columnIndexOfTotalAmount = SqlHelpers.requireColumnIndex(_stmt, "totalAmount")
                val _columnIndexOfTotalPaid = SqlHelpers.requireColumnIndex(_stmt, "totalPaid")
                val _columnIndexOfChangeAmount = SqlHelpers.requireColumnIndex(_stmt, "changeAmount")
                val _columnIndexOfPaymentStatus = SqlHelpers.requireColumnIndex(_stmt, "paymentStatus")
                val _columnIndexOfSyncStatus = SqlHelpers.requireColumnIndex(_stmt, "syncStatus")
                val _columnIndexOfReturnParentId = SqlHelpers.requireColumnIndex(_stmt, "returnParentId")
                val _columnIndexOfBusinessId = SqlHelpers.requireColumnIndex(_stmt, "businessId")
                val _columnIndexOfIsFiscal = SqlHelpers.requireColumnIndex(_stmt, "isFiscal")
                val _columnIndexOfFiscalStatus = SqlHelpers.requireColumnIndex(_stmt, "fiscalStatus")
                val _columnIndexOfFiscalReceiptNo = SqlHelpers.requireColumnIndex(_stmt, "fiscalReceiptNo")
                val _columnIndexOfVerificationCode = SqlHelpers.requireColumnIndex(_stmt, "verificationCode")
                val _columnIndexOfFiscalDay = SqlHelpers.requireColumnIndex(_stmt, "fiscalDay")
                val _columnIndexOfQrText = SqlHelpers.requireColumnIndex(_stmt, "qrText")
                val _columnIndexOfQrImage = SqlHelpers.requireColumnIndex(_stmt, "qrImage")
                val _columnIndexOfCreatedAt = SqlHelpers.requireColumnIndex(_stmt, "createdAt")
                // A single step is taken. The first matching sale is returned, or null when none
                // matches.
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpClientUuid: String
                    _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
                    val _tmpServerTransactionId: Long?
                    if (_stmt.isNull(_columnIndexOfServerTransactionId)) {
                        _tmpServerTransactionId = null
                    } else {
                        _tmpServerTransactionId = _stmt.getLong(_columnIndexOfServerTransactionId)
                    }
                    val _tmpReceiptNo: String
                    _tmpReceiptNo = _stmt.getText(_columnIndexOfReceiptNo)
                    val _tmpInvoiceNo: String?
                    if (_stmt.isNull(_columnIndexOfInvoiceNo)) {
                        _tmpInvoiceNo = null
                    } else {
                        _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
                    }
                    val _tmpTransactionDate: String
                    _tmpTransactionDate = _stmt.getText(_columnIndexOfTransactionDate)
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    val _tmpCustomerId: Long?
                    if (_stmt.isNull(_columnIndexOfCustomerId)) {
                        _tmpCustomerId = null
                    } else {
                        _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
                    }
                    val _tmpCustomerName: String?
                    if (_stmt.isNull(_columnIndexOfCustomerName)) {
                        _tmpCustomerName = null
                    } else {
                        _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
                    }
                    val _tmpCashierId: Long?
                    if (_stmt.isNull(_columnIndexOfCashierId)) {
                        _tmpCashierId = null
                    } else {
                        _tmpCashierId = _stmt.getLong(_columnIndexOfCashierId)
                    }
                    val _tmpCashierName: String?
                    if (_stmt.isNull(_columnIndexOfCashierName)) {
                        _tmpCashierName = null
                    } else {
                        _tmpCashierName = _stmt.getText(_columnIndexOfCashierName)
                    }
                    val _tmpTotalAmount: String
                    // Money columns stay as text, exactly as in opcode 18.
                    _tmpTotalAmount = _stmt.getText(_columnIndexOfTotalAmount)
                    val _tmpTotalPaid: String
                    _tmpTotalPaid = _stmt.getText(_columnIndexOfTotalPaid)
                    val _tmpChangeAmount: String
                    _tmpChangeAmount = _stmt.getText(_columnIndexOfChangeAmount)
                    val _tmpPaymentStatus: String
                    _tmpPaymentStatus = _stmt.getText(_columnIndexOfPaymentStatus)
                    val _tmpSyncStatus: String
                    _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
                    val _tmpReturnParentId: Long?
                    if (_stmt.isNull(_columnIndexOfReturnParentId)) {
                        _tmpReturnParentId = null
                    } else {
                        _tmpReturnParentId = _stmt.getLong(_columnIndexOfReturnParentId)
                    }
                    val _tmpBusinessId: Long
                    _tmpBusinessId = _stmt.getLong(_columnIndexOfBusinessId)
                    val _tmpIsFiscal: Boolean
                    val _tmp: Int
                    // isFiscal decodes with the same zero-is-false rule.
                    _tmp = _stmt.getLong(_columnIndexOfIsFiscal).toInt()
                    _tmpIsFiscal = _tmp != 0
                    val _tmpFiscalStatus: String?
                    if (_stmt.isNull(_columnIndexOfFiscalStatus)) {
                        _tmpFiscalStatus = null
                    } else {
                        _tmpFiscalStatus = _stmt.getText(_columnIndexOfFiscalStatus)
                    }
                    val _tmpFiscalReceiptNo: String?
                    if (_stmt.isNull(_columnIndexOfFiscalReceiptNo)) {
                        _tmpFiscalReceiptNo = null
                    } else {
                        _tmpFiscalReceiptNo = _stmt.getText(_columnIndexOfFiscalReceiptNo)
                    }
                    val _tmpVerificationCode: String?
                    if (_stmt.isNull(_columnIndexOfVerificationCode)) {
                        _tmpVerificationCode = null
                    } else {
                        _tmpVerificationCode = _stmt.getText(_columnIndexOfVerificationCode)
                    }
                    val _tmpFiscalDay: String?
                    if (_stmt.isNull(_columnIndexOfFiscalDay)) {
                        _tmpFiscalDay = null
                    } else {
                        _tmpFiscalDay = _stmt.getText(_columnIndexOfFiscalDay)
                    }
                    val _tmpQrText: String?
                    if (_stmt.isNull(_columnIndexOfQrText)) {
                        _tmpQrText = null
                    } else {
                        _tmpQrText = _stmt.getText(_columnIndexOfQrText)
                    }
                    val _tmpQrImage: String?
                    if (_stmt.isNull(_columnIndexOfQrImage)) {
                        _tmpQrImage = null
                    } else {
                        _tmpQrImage = _stmt.getText(_columnIndexOfQrImage)
                    }
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    // Built in the same argument order as opcode 18, so both lookups produce
                    // identical entities for the same row.
                    _result = SaleEntity(_tmpId, _tmpClientUuid, _tmpServerTransactionId, _tmpReceiptNo, _tmpInvoiceNo, _tmpTransactionDate, _tmpType, _tmpCustomerId, _tmpCustomerName, _tmpCashierId, _tmpCashierName, _tmpTotalAmount, _tmpTotalPaid, _tmpChangeAmount, _tmpPaymentStatus, _tmpSyncStatus, _tmpReturnParentId, _tmpBusinessId, _tmpIsFiscal, _tmpFiscalStatus, _tmpFiscalReceiptNo, _tmpVerificationCode, _tmpFiscalDay, _tmpQrText, _tmpQrImage, _tmpCreatedAt)
                } else {
                    _result = null
                }
            } finally {
                _stmt.close()
            }
            // The branch yields SaleEntity or null.
            _result
        }
        // Lines of a sale
        21 -> {
            // The argument is a sale's local id, matched against sale_lines.saleId.
            val fLinesFor = argument
            var __result: MutableList<SaleLineEntity>
            // Without an ORDER BY, the statement does not fix the order of the lines.
            val _stmt = connection.prepare("SELECT * FROM sale_lines WHERE saleId = ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fLinesFor)
                // Twelve column positions are fetched once.
                val _columnIndexOfId = SqlHelpers.requireColumnIndex(_stmt, "id")
                val _columnIndexOfSaleId = SqlHelpers.requireColumnIndex(_stmt, "saleId")
                val _columnIndexOfProductId = SqlHelpers.requireColumnIndex(_stmt, "productId")
                val _columnIndexOfVariationId = SqlHelpers.requireColumnIndex(_stmt, "variationId")
                val _columnIndexOfName = SqlHelpers.requireColumnIndex(_stmt, "name")
                val _columnIndexOfQuantity = SqlHelpers.requireColumnIndex(_stmt, "quantity")
                val _columnIndexOfUnitPriceIncTax = SqlHelpers.requireColumnIndex(_stmt, "unitPriceIncTax")
                val _columnIndexOfDiscountAmount = SqlHelpers.requireColumnIndex(_stmt, "discountAmount")
                val _columnIndexOfDiscountType = SqlHelpers.requireColumnIndex(_stmt, "discountType")
                val _columnIndexOfLineTotal = SqlHelpers.requireColumnIndex(_stmt, "lineTotal")
                val _columnIndexOfTaxRateId = SqlHelpers.requireColumnIndex(_stmt, "taxRateId")
                val _columnIndexOfTaxAmount = SqlHelpers.requireColumnIndex(_stmt, "taxAmount")
                // A sale with no lines yields an empty list.
                val _result = mutableListOf<SaleLineEntity>()
                while (_stmt.step()) {
                    val _item: SaleLineEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSaleId: Long
                    _tmpSaleId = _stmt.getLong(_columnIndexOfSaleId)
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpVariationId: Long
                    _tmpVariationId = _stmt.getLong(_columnIndexOfVariationId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpQuantity: String
                    // quantity, unitPriceIncTax, discountAmount, discountType, lineTotal and
                    // taxAmount are all non-null text and pass through without conversion.
                    _tmpQuantity = _stmt.getText(_columnIndexOfQuantity)
                    val _tmpUnitPriceIncTax: String
                    _tmpUnitPriceIncTax = _stmt.getText(_columnIndexOfUnitPriceIncTax)
                    val _tmpDiscountAmount: String
                    _tmpDiscountAmount = _stmt.getText(_columnIndexOfDiscountAmount)
                    val _tmpDiscountType: String
                    _tmpDiscountType = _stmt.getText(_columnIndexOfDiscountType)
                    val _tmpLineTotal: String
                    _tmpLineTotal = _stmt.getText(_columnIndexOfLineTotal)
                    // taxRateId may be NULL and then becomes null. This is the only nullable
                    // column in this mapping.
                    val _tmpTaxRateId: Long?
                    if (_stmt.isNull(_columnIndexOfTaxRateId)) {
                        _tmpTaxRateId = null
                    } else {
                        _tmpTaxRateId = _stmt.getLong(_columnIndexOfTaxRateId)
                    }
                    val _tmpTaxAmount: String
                    _tmpTaxAmount = _stmt.getText(_columnIndexOfTaxAmount)
                    // Twelve values are passed in SaleLineEntity's constructor order.
                    _item = SaleLineEntity(_tmpId, _tmpSaleId, _tmpProductId, _tmpVariationId, _tmpName, _tmpQuantity, _tmpUnitPriceIncTax, _tmpDiscountAmount, _tmpDiscountType, _tmpLineTotal, _tmpTaxRateId, _tmpTaxAmount)
                    _result.add(_item)
                }
                __result = _result
            } finally {
                _stmt.close()
            }
            // The branch yields a MutableList of SaleLineEntity, possibly empty.
            __result
        }
        // Delete sync log entries older than the cutoff
        22 -> {
            // The argument is a cutoff in the same unit as the at column. The comparison is
            // strict, so with cutoff 5000 an entry at 4999 is deleted and one at 5000 is kept.
            val fDeleteSyncLogBefore = argument
            val _stmt = connection.prepare("DELETE FROM sync_log WHERE at < ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fDeleteSyncLogBefore)
                // Stepping once removes every older entry in one statement.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            // Unit is returned, with no count of removed log entries.
            Unit
        }
        // Tax rate by id
        23 -> {
            // The argument is a tax rate id.
            val fGetId = argument
            var _result: TaxRateCacheEntity?
            val _stmt = connection.prepare("SELECT * FROM tax_rate_cache WHERE id = ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fGetId)
                // Four column positions are fetched before stepping.
                val _columnIndexOfId = SqlHelpers.requireColumnIndex(_stmt, "id")
                val _columnIndexOfName = SqlHelpers.requireColumnIndex(_stmt, "name")
                val _columnIndexOfAmountPercent = SqlHelpers.requireColumnIndex(_stmt, "amountPercent")
                val _columnIndexOfIsTaxGroup = SqlHelpers.requireColumnIndex(_stmt, "isTaxGroup")
                // One step is taken. The rate becomes an entity, and no match gives null.
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpAmountPercent: String
                    // amountPercent is non-null text and is passed on without numeric conversion.
                    _tmpAmountPercent = _stmt.getText(_columnIndexOfAmountPercent)
                    val _tmpIsTaxGroup: Boolean
                    val _tmp: Int
                    // isTaxGroup decodes as 0 to false and any non-zero value to true.
                    _tmp = _stmt.getLong(_columnIndexOfIsTaxGroup).toInt()
                    _tmpIsTaxGroup = _tmp != 0
                    // Four values are passed in TaxRateCacheEntity's constructor order.
                    _result = TaxRateCacheEntity(_tmpId, _tmpName, _tmpAmountPercent, _tmpIsTaxGroup)
                } else {
                    _result = null
                }
            } finally {
                _stmt.close()
            }
            // The branch yields TaxRateCacheEntity or null.
            _result
        }
        // Move outbox entries without a business to the given business; returns the changed row count
        24 -> {
            // The argument is the business id to assign. Only rows with businessId 0 receive it,
            // and rows already tied to another business are untouched. For example, rows with
            // businessId 0, 0 and 7 and argument 12 end as 12, 12 and 7.
            val fBusiness = argument
            var _result: Int
            // The only ? is in the SET clause, while the 0 in the WHERE clause is a literal. The
            // argument therefore chooses the new value, not the rows.
            val _stmt = connection.prepare("UPDATE outbox SET businessId = ? WHERE businessId = 0")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fBusiness)
                // Stepping once applies the UPDATE to all matching rows.
                _stmt.step()
                // The count is read after step and before close, before any other statement runs
                // in this branch.
                _result = ChangesCountUtil.changes(connection)
            } finally {
                _stmt.close()
            }
            // The branch yields the Int from ChangesCountUtil.
            _result
        }
        // Move sales without a business to the given business; returns the changed row count
        25 -> {
            // The argument is the business id to assign to sales whose businessId is 0. Sales
            // already tied to a business keep theirs.
            val fBid = argument
            var _result: Int
            // As in opcode 24, the 0 is a literal and the bound value is the new businessId.
            val _stmt = connection.prepare("UPDATE sales SET businessId = ? WHERE businessId = 0")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, fBid)
                // A single step updates every matching sale.
                _stmt.step()
                // The count is read right after step while the statement is still open, as in
                // opcodes 10 and 24.
                _result = ChangesCountUtil.changes(connection)
            } finally {
                _stmt.close()
            }
            // The branch yields the Int from ChangesCountUtil.
            _result
        }
        else -> argument
    }
}
