/*
 * Maps one string argument plus a selector number onto a single one-argument callback, so one
 * class can act as a setter, a predicate, a state copier or a SQLite query or write, depending on
 * the selector. The callback's parameter arrives as Any? and each branch casts it to the receiver
 * it needs: a print config builder, a cart, a cart item, a string, a Room support database, a
 * login state or a raw SQLiteConnection. The SQLite branches share one pattern. They prepare a
 * statement, bind the argument to every placeholder, look up column indexes by name once, step
 * through rows to build entity objects, and close the statement in a finally block. The return
 * type also depends on the selector: Unit, a Boolean, an entity, a list, a count, a status string
 * or a copied state. The caller must pass a parameter whose runtime type matches the chosen
 * branch.
 */
package app.core

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import app.auth.LoginUiState
import app.db.CategoryCacheEntity
import app.db.CustomerCacheEntity
import app.db.HeldSaleEntity
import app.db.OutboxEntity
import app.db.PrintJobEntity
import app.db.ProductCacheEntity
import app.db.SaleEntity
import app.db.StockProjectionJournalEntity
import app.print.PrintConfigBuilder
import app.print.lineWidth
import app.print.text
import cart.Cart
import cart.CartItem
import java.util.Locale

/**
 * Single-argument callback that runs one of several queries or state updates,
 * chosen by [queryIndex], with [argument] as its parameter.
 */
class DatabaseQueryBlock(val argument: String, val queryIndex: Int) : (Any?) -> Any? {
    /**
     * Dispatches on queryIndex; every value from 0 to 28 has its own branch, and any other value,
     * such as 29 or -1, falls through to the PIN update in the else branch. Each `as` cast throws
     * if p1 is null or of another type, so the caller must pair each queryIndex with the matching
     * receiver. The return type is Any?, so the caller has to cast the result back to what the
     * branch produces.
     */
    override fun invoke(p1: Any?): Any? = when (queryIndex) {
        // Mutates the builder in place rather than returning a new one, and yields Unit so the
        // result fits the Any? return type.
        0 -> {
            val builder = p1 as PrintConfigBuilder
            builder.text = argument
            // The line width is fixed at 5 no matter what argument holds; only the text varies.
            builder.lineWidth = 5
            Unit
        }
        // Returns whatever Cart.addLine returns for the argument; the cart passed in is the
        // receiver.
        1 -> {
            val cart = p1 as Cart
            cart.addLine(argument)
        }
        // Ignores any receiver except a CartItem and hands both the argument and the item to the
        // Cart companion, returning its result.
        23 -> {
            val item = p1 as CartItem
            Cart.forItem(argument, item)
        }
        // Acts as an equality predicate, for example as a filter over strings; "abc" matches only
        // "abc", since String equality is case-sensitive.
        24 -> {
            val candidate = p1 as String
            candidate == argument
        }
        // Passes null as the first value and the argument as the second to withCustomer, and
        // returns the cart that call produces.
        25 -> {
            val cart = p1 as Cart
            cart.withCustomer(null, argument)
        }
        // Runs the argument as a complete SQL statement with no bound parameters, so the argument
        // must be valid SQL on its own; execSQL yields Unit, which becomes the result.
        26 -> {
            val database = p1 as SupportSQLiteDatabase
            database.execSQL(argument)
        }
        // Returns a new LoginUiState with only the username replaced; the state passed in is not
        // changed.
        27 -> {
            val state = p1 as LoginUiState
            state.copy(username = argument)
        }
        // Normalises a typed pairing code before storing it in a copied state.
        28 -> {
            val state = p1 as LoginUiState
            // Locale.ROOT keeps case mapping independent of the device language, so a letter such
            // as 'i' always becomes 'I' and never a locale-specific variant.
            val upperCase = argument.uppercase(Locale.ROOT)
            // Keeps at most the first 10 characters, so "abc123xyz789" becomes "ABC123XYZ789" and
            // then "ABC123XYZ7"; a shorter code such as "ab1" is kept whole as "AB1".
            state.copy(pairingCode = upperCase.take(10))
        }
        // Looks up a single product by an exact code and returns a ProductCacheEntity, or null
        // when no row matches.
        15 -> {
            val connection = p1 as SQLiteConnection
            // The same argument is tested against sku, subSku and barcode, so a scanned value
            // matches whichever of the three columns holds it. With no ORDER BY, LIMIT 1 returns
            // whichever matching row SQLite yields first.
            val stmt = connection.prepare("SELECT * FROM product_cache WHERE sku = ? OR subSku = ? OR barcode = ? LIMIT 1")
            try {
                // The three placeholders are bound to the same text; binding fewer would leave a
                // placeholder unbound.
                val query = argument
                stmt.bindText(1, query)
                stmt.bindText(2, query)
                stmt.bindText(3, query)
                // Column indexes are resolved by name once, before stepping, so the row mapping
                // below reads fixed positions and does not depend on the table's column order.
                val keyVariationId = app.ui2.requireColumnIndex(stmt, "variationId")
                val keyProductId = app.ui2.requireColumnIndex(stmt, "productId")
                val keyName = app.ui2.requireColumnIndex(stmt, "name")
                val keySku = app.ui2.requireColumnIndex(stmt, "sku")
                val keySubSku = app.ui2.requireColumnIndex(stmt, "subSku")
                val keyBarcode = app.ui2.requireColumnIndex(stmt, "barcode")
                val keyType = app.ui2.requireColumnIndex(stmt, "type")
                val keyCategoryId = app.ui2.requireColumnIndex(stmt, "categoryId")
                val keyCategoryName = app.ui2.requireColumnIndex(stmt, "categoryName")
                val keyUnitId = app.ui2.requireColumnIndex(stmt, "unitId")
                val keyTaxRateId = app.ui2.requireColumnIndex(stmt, "taxRateId")
                val keyTaxRatePercent = app.ui2.requireColumnIndex(stmt, "taxRatePercent")
                val keyEnableStock = app.ui2.requireColumnIndex(stmt, "enableStock")
                val keySellPriceIncTax = app.ui2.requireColumnIndex(stmt, "sellPriceIncTax")
                val keyQtyAvailable = app.ui2.requireColumnIndex(stmt, "qtyAvailable")
                val keyLastPurchaseCost = app.ui2.requireColumnIndex(stmt, "lastPurchaseCost")
                val keyImageUrl = app.ui2.requireColumnIndex(stmt, "imageUrl")
                val keyUpdatedAt = app.ui2.requireColumnIndex(stmt, "updatedAt")
                val keyClientUuid = app.ui2.requireColumnIndex(stmt, "clientUuid")
                val keyPendingSync = app.ui2.requireColumnIndex(stmt, "pendingSync")
                val keyIsFavorite = app.ui2.requireColumnIndex(stmt, "isFavorite")
                val keyBrandId = app.ui2.requireColumnIndex(stmt, "brandId")
                // A single step reads at most one row. Columns read through an isNull guard map
                // SQL NULL to Kotlin null. Integer flags such as enableStock become true for any
                // non-zero value after narrowing to Int, so 1 or 2 give true and 0 gives false.
                if (stmt.step()) {
                    ProductCacheEntity(
                        variationId = stmt.getLong(keyVariationId), productId = stmt.getLong(keyProductId), name = stmt.getText(keyName), sku = if (stmt.isNull(keySku)) null else stmt.getText(keySku), subSku = if (stmt.isNull(keySubSku)) null else stmt.getText(keySubSku), barcode = if (stmt.isNull(keyBarcode)) null else stmt.getText(keyBarcode), type = if (stmt.isNull(keyType)) null else stmt.getText(keyType), categoryId = if (stmt.isNull(keyCategoryId)) null else stmt.getLong(keyCategoryId), categoryName = if (stmt.isNull(keyCategoryName)) null else stmt.getText(keyCategoryName), unitId = if (stmt.isNull(keyUnitId)) null else stmt.getLong(keyUnitId), taxRateId = if (stmt.isNull(keyTaxRateId)) null else stmt.getLong(keyTaxRateId), taxRatePercent = stmt.getText(keyTaxRatePercent), enableStock = stmt.getLong(keyEnableStock).toInt() != 0, sellPriceIncTax = stmt.getText(keySellPriceIncTax), qtyAvailable = stmt.getText(keyQtyAvailable), lastPurchaseCost = if (stmt.isNull(keyLastPurchaseCost)) null else stmt.getText(keyLastPurchaseCost), imageUrl = if (stmt.isNull(keyImageUrl)) null else stmt.getText(keyImageUrl), updatedAt = stmt.getLong(keyUpdatedAt), clientUuid = if (stmt.isNull(keyClientUuid)) null else stmt.getText(keyClientUuid), pendingSync = stmt.getLong(keyPendingSync).toInt() != 0, isFavorite = stmt.getLong(keyIsFavorite).toInt() != 0, brandId = if (stmt.isNull(keyBrandId)) null else stmt.getLong(keyBrandId),
                    )
                } else null
            } finally {
                // Closing in finally releases the prepared statement even when binding, a column
                // lookup or the row mapping throws.
                stmt.close()
            }
        }
        // Same exact-code lookup as branch 15 but without a limit, returning every matching
        // product so that duplicates across sku, subSku and barcode are all visible.
        14 -> {
            val connection = p1 as SQLiteConnection
            // No ORDER BY, so the list order is whatever SQLite returns; a value matching both the
            // sku of one row and the barcode of another yields two entries.
            val stmt = connection.prepare("SELECT * FROM product_cache WHERE sku = ? OR subSku = ? OR barcode = ?")
            try {
                val query = argument
                stmt.bindText(1, query)
                stmt.bindText(2, query)
                stmt.bindText(3, query)
                val keyVariationId = app.ui2.requireColumnIndex(stmt, "variationId")
                val keyProductId = app.ui2.requireColumnIndex(stmt, "productId")
                val keyName = app.ui2.requireColumnIndex(stmt, "name")
                val keySku = app.ui2.requireColumnIndex(stmt, "sku")
                val keySubSku = app.ui2.requireColumnIndex(stmt, "subSku")
                val keyBarcode = app.ui2.requireColumnIndex(stmt, "barcode")
                val keyType = app.ui2.requireColumnIndex(stmt, "type")
                val keyCategoryId = app.ui2.requireColumnIndex(stmt, "categoryId")
                val keyCategoryName = app.ui2.requireColumnIndex(stmt, "categoryName")
                val keyUnitId = app.ui2.requireColumnIndex(stmt, "unitId")
                val keyTaxRateId = app.ui2.requireColumnIndex(stmt, "taxRateId")
                val keyTaxRatePercent = app.ui2.requireColumnIndex(stmt, "taxRatePercent")
                val keyEnableStock = app.ui2.requireColumnIndex(stmt, "enableStock")
                val keySellPriceIncTax = app.ui2.requireColumnIndex(stmt, "sellPriceIncTax")
                val keyQtyAvailable = app.ui2.requireColumnIndex(stmt, "qtyAvailable")
                val keyLastPurchaseCost = app.ui2.requireColumnIndex(stmt, "lastPurchaseCost")
                val keyImageUrl = app.ui2.requireColumnIndex(stmt, "imageUrl")
                val keyUpdatedAt = app.ui2.requireColumnIndex(stmt, "updatedAt")
                val keyClientUuid = app.ui2.requireColumnIndex(stmt, "clientUuid")
                val keyPendingSync = app.ui2.requireColumnIndex(stmt, "pendingSync")
                val keyIsFavorite = app.ui2.requireColumnIndex(stmt, "isFavorite")
                val keyBrandId = app.ui2.requireColumnIndex(stmt, "brandId")
                // Starts empty, so a code that matches nothing returns an empty list rather than
                // null.
                val items = ArrayList<ProductCacheEntity>()
                // Steps until the cursor is exhausted, appending one entity per row with the same
                // column mapping as the single-row lookup.
                while (stmt.step()) {
                    items += ProductCacheEntity(
                        variationId = stmt.getLong(keyVariationId), productId = stmt.getLong(keyProductId), name = stmt.getText(keyName), sku = if (stmt.isNull(keySku)) null else stmt.getText(keySku), subSku = if (stmt.isNull(keySubSku)) null else stmt.getText(keySubSku), barcode = if (stmt.isNull(keyBarcode)) null else stmt.getText(keyBarcode), type = if (stmt.isNull(keyType)) null else stmt.getText(keyType), categoryId = if (stmt.isNull(keyCategoryId)) null else stmt.getLong(keyCategoryId), categoryName = if (stmt.isNull(keyCategoryName)) null else stmt.getText(keyCategoryName), unitId = if (stmt.isNull(keyUnitId)) null else stmt.getLong(keyUnitId), taxRateId = if (stmt.isNull(keyTaxRateId)) null else stmt.getLong(keyTaxRateId), taxRatePercent = stmt.getText(keyTaxRatePercent), enableStock = stmt.getLong(keyEnableStock).toInt() != 0, sellPriceIncTax = stmt.getText(keySellPriceIncTax), qtyAvailable = stmt.getText(keyQtyAvailable), lastPurchaseCost = if (stmt.isNull(keyLastPurchaseCost)) null else stmt.getText(keyLastPurchaseCost), imageUrl = if (stmt.isNull(keyImageUrl)) null else stmt.getText(keyImageUrl), updatedAt = stmt.getLong(keyUpdatedAt), clientUuid = if (stmt.isNull(keyClientUuid)) null else stmt.getText(keyClientUuid), pendingSync = stmt.getLong(keyPendingSync).toInt() != 0, isFavorite = stmt.getLong(keyIsFavorite).toInt() != 0, brandId = if (stmt.isNull(keyBrandId)) null else stmt.getLong(keyBrandId),
                    )
                }
                // The list is produced inside try, so the finally block closes the statement
                // before the value leaves the branch.
                items
            } finally {
                stmt.close()
            }
        }
        // Free-text product search, capped at 50 rows sorted by name.
        16 -> {
            val connection = p1 as SQLiteConnection
            // The first placeholder makes an empty argument match every row, so "" lists the first
            // 50 products by name. Otherwise a row matches when name, sku, subSku or barcode
            // contains the argument. For "cola", both "Coca Cola" and a sku "COLA-330" qualify,
            // because SQLite LIKE ignores ASCII case by default. Any % or _ inside the argument
            // still acts as a LIKE wildcard.
            val stmt = connection.prepare("\n        SELECT * FROM product_cache\n        WHERE ? = ''\n           OR name LIKE '%' || ? || '%'\n           OR sku LIKE '%' || ? || '%'\n           OR subSku LIKE '%' || ? || '%'\n           OR barcode LIKE '%' || ? || '%'\n        ORDER BY name LIMIT ?\n        ")
            try {
                val query = argument
                // Placeholders 1 to 5 all take the same argument: one for the empty test and four
                // for the column matches.
                stmt.bindText(1, query)
                stmt.bindText(2, query)
                stmt.bindText(3, query)
                stmt.bindText(4, query)
                stmt.bindText(5, query)
                // The sixth placeholder is the LIMIT, bound as a number rather than text.
                stmt.bindLong(6, 50L)
                val keyVariationId = app.ui2.requireColumnIndex(stmt, "variationId")
                val keyProductId = app.ui2.requireColumnIndex(stmt, "productId")
                val keyName = app.ui2.requireColumnIndex(stmt, "name")
                val keySku = app.ui2.requireColumnIndex(stmt, "sku")
                val keySubSku = app.ui2.requireColumnIndex(stmt, "subSku")
                val keyBarcode = app.ui2.requireColumnIndex(stmt, "barcode")
                val keyType = app.ui2.requireColumnIndex(stmt, "type")
                val keyCategoryId = app.ui2.requireColumnIndex(stmt, "categoryId")
                val keyCategoryName = app.ui2.requireColumnIndex(stmt, "categoryName")
                val keyUnitId = app.ui2.requireColumnIndex(stmt, "unitId")
                val keyTaxRateId = app.ui2.requireColumnIndex(stmt, "taxRateId")
                val keyTaxRatePercent = app.ui2.requireColumnIndex(stmt, "taxRatePercent")
                val keyEnableStock = app.ui2.requireColumnIndex(stmt, "enableStock")
                val keySellPriceIncTax = app.ui2.requireColumnIndex(stmt, "sellPriceIncTax")
                val keyQtyAvailable = app.ui2.requireColumnIndex(stmt, "qtyAvailable")
                val keyLastPurchaseCost = app.ui2.requireColumnIndex(stmt, "lastPurchaseCost")
                val keyImageUrl = app.ui2.requireColumnIndex(stmt, "imageUrl")
                val keyUpdatedAt = app.ui2.requireColumnIndex(stmt, "updatedAt")
                val keyClientUuid = app.ui2.requireColumnIndex(stmt, "clientUuid")
                val keyPendingSync = app.ui2.requireColumnIndex(stmt, "pendingSync")
                val keyIsFavorite = app.ui2.requireColumnIndex(stmt, "isFavorite")
                val keyBrandId = app.ui2.requireColumnIndex(stmt, "brandId")
                val items = ArrayList<ProductCacheEntity>()
                // Each row becomes one entity, and at most 50 arrive because of the bound limit.
                while (stmt.step()) {
                    items += ProductCacheEntity(
                        variationId = stmt.getLong(keyVariationId), productId = stmt.getLong(keyProductId), name = stmt.getText(keyName), sku = if (stmt.isNull(keySku)) null else stmt.getText(keySku), subSku = if (stmt.isNull(keySubSku)) null else stmt.getText(keySubSku), barcode = if (stmt.isNull(keyBarcode)) null else stmt.getText(keyBarcode), type = if (stmt.isNull(keyType)) null else stmt.getText(keyType), categoryId = if (stmt.isNull(keyCategoryId)) null else stmt.getLong(keyCategoryId), categoryName = if (stmt.isNull(keyCategoryName)) null else stmt.getText(keyCategoryName), unitId = if (stmt.isNull(keyUnitId)) null else stmt.getLong(keyUnitId), taxRateId = if (stmt.isNull(keyTaxRateId)) null else stmt.getLong(keyTaxRateId), taxRatePercent = stmt.getText(keyTaxRatePercent), enableStock = stmt.getLong(keyEnableStock).toInt() != 0, sellPriceIncTax = stmt.getText(keySellPriceIncTax), qtyAvailable = stmt.getText(keyQtyAvailable), lastPurchaseCost = if (stmt.isNull(keyLastPurchaseCost)) null else stmt.getText(keyLastPurchaseCost), imageUrl = if (stmt.isNull(keyImageUrl)) null else stmt.getText(keyImageUrl), updatedAt = stmt.getLong(keyUpdatedAt), clientUuid = if (stmt.isNull(keyClientUuid)) null else stmt.getText(keyClientUuid), pendingSync = stmt.getLong(keyPendingSync).toInt() != 0, isFavorite = stmt.getLong(keyIsFavorite).toInt() != 0, brandId = if (stmt.isNull(keyBrandId)) null else stmt.getLong(keyBrandId),
                    )
                }
                items
            } finally {
                stmt.close()
            }
        }
        // Finds the product row created with a given client UUID and returns it, or null when none
        // exists.
        17 -> {
            val connection = p1 as SQLiteConnection
            // A NULL clientUuid never equals the bound text, so rows without a UUID are never
            // returned here.
            val stmt = connection.prepare("SELECT * FROM product_cache WHERE clientUuid = ? LIMIT 1")
            try {
                val query = argument
                stmt.bindText(1, query)
                val keyVariationId = app.ui2.requireColumnIndex(stmt, "variationId")
                val keyProductId = app.ui2.requireColumnIndex(stmt, "productId")
                val keyName = app.ui2.requireColumnIndex(stmt, "name")
                val keySku = app.ui2.requireColumnIndex(stmt, "sku")
                val keySubSku = app.ui2.requireColumnIndex(stmt, "subSku")
                val keyBarcode = app.ui2.requireColumnIndex(stmt, "barcode")
                val keyType = app.ui2.requireColumnIndex(stmt, "type")
                val keyCategoryId = app.ui2.requireColumnIndex(stmt, "categoryId")
                val keyCategoryName = app.ui2.requireColumnIndex(stmt, "categoryName")
                val keyUnitId = app.ui2.requireColumnIndex(stmt, "unitId")
                val keyTaxRateId = app.ui2.requireColumnIndex(stmt, "taxRateId")
                val keyTaxRatePercent = app.ui2.requireColumnIndex(stmt, "taxRatePercent")
                val keyEnableStock = app.ui2.requireColumnIndex(stmt, "enableStock")
                val keySellPriceIncTax = app.ui2.requireColumnIndex(stmt, "sellPriceIncTax")
                val keyQtyAvailable = app.ui2.requireColumnIndex(stmt, "qtyAvailable")
                val keyLastPurchaseCost = app.ui2.requireColumnIndex(stmt, "lastPurchaseCost")
                val keyImageUrl = app.ui2.requireColumnIndex(stmt, "imageUrl")
                val keyUpdatedAt = app.ui2.requireColumnIndex(stmt, "updatedAt")
                val keyClientUuid = app.ui2.requireColumnIndex(stmt, "clientUuid")
                val keyPendingSync = app.ui2.requireColumnIndex(stmt, "pendingSync")
                val keyIsFavorite = app.ui2.requireColumnIndex(stmt, "isFavorite")
                val keyBrandId = app.ui2.requireColumnIndex(stmt, "brandId")
                if (stmt.step()) {
                    ProductCacheEntity(
                        variationId = stmt.getLong(keyVariationId), productId = stmt.getLong(keyProductId), name = stmt.getText(keyName), sku = if (stmt.isNull(keySku)) null else stmt.getText(keySku), subSku = if (stmt.isNull(keySubSku)) null else stmt.getText(keySubSku), barcode = if (stmt.isNull(keyBarcode)) null else stmt.getText(keyBarcode), type = if (stmt.isNull(keyType)) null else stmt.getText(keyType), categoryId = if (stmt.isNull(keyCategoryId)) null else stmt.getLong(keyCategoryId), categoryName = if (stmt.isNull(keyCategoryName)) null else stmt.getText(keyCategoryName), unitId = if (stmt.isNull(keyUnitId)) null else stmt.getLong(keyUnitId), taxRateId = if (stmt.isNull(keyTaxRateId)) null else stmt.getLong(keyTaxRateId), taxRatePercent = stmt.getText(keyTaxRatePercent), enableStock = stmt.getLong(keyEnableStock).toInt() != 0, sellPriceIncTax = stmt.getText(keySellPriceIncTax), qtyAvailable = stmt.getText(keyQtyAvailable), lastPurchaseCost = if (stmt.isNull(keyLastPurchaseCost)) null else stmt.getText(keyLastPurchaseCost), imageUrl = if (stmt.isNull(keyImageUrl)) null else stmt.getText(keyImageUrl), updatedAt = stmt.getLong(keyUpdatedAt), clientUuid = if (stmt.isNull(keyClientUuid)) null else stmt.getText(keyClientUuid), pendingSync = stmt.getLong(keyPendingSync).toInt() != 0, isFavorite = stmt.getLong(keyIsFavorite).toInt() != 0, brandId = if (stmt.isNull(keyBrandId)) null else stmt.getLong(keyBrandId),
                    )
                } else null
            } finally {
                stmt.close()
            }
        }
        // Loads one sale by its client UUID into a SaleEntity, or returns null when none exists.
        20 -> {
            val connection = p1 as SQLiteConnection
            // There is no LIMIT, but only the first step is read, so if several rows share the
            // UUID the others are ignored.
            val stmt = connection.prepare("SELECT * FROM sales WHERE clientUuid = ?")
            try {
                val query = argument
                stmt.bindText(1, query)
                val keyId = app.ui2.requireColumnIndex(stmt, "id")
                val keyClientUuid = app.ui2.requireColumnIndex(stmt, "clientUuid")
                val keyServerTransactionId = app.ui2.requireColumnIndex(stmt, "serverTransactionId")
                val keyReceiptNo = app.ui2.requireColumnIndex(stmt, "receiptNo")
                val keyInvoiceNo = app.ui2.requireColumnIndex(stmt, "invoiceNo")
                val keyTransactionDate = app.ui2.requireColumnIndex(stmt, "transactionDate")
                val keyType = app.ui2.requireColumnIndex(stmt, "type")
                val keyCustomerId = app.ui2.requireColumnIndex(stmt, "customerId")
                val keyCustomerName = app.ui2.requireColumnIndex(stmt, "customerName")
                val keyCashierId = app.ui2.requireColumnIndex(stmt, "cashierId")
                val keyCashierName = app.ui2.requireColumnIndex(stmt, "cashierName")
                val keyTotalAmount = app.ui2.requireColumnIndex(stmt, "totalAmount")
                val keyTotalPaid = app.ui2.requireColumnIndex(stmt, "totalPaid")
                val keyChangeAmount = app.ui2.requireColumnIndex(stmt, "changeAmount")
                val keyPaymentStatus = app.ui2.requireColumnIndex(stmt, "paymentStatus")
                val keySyncStatus = app.ui2.requireColumnIndex(stmt, "syncStatus")
                val keyReturnParentId = app.ui2.requireColumnIndex(stmt, "returnParentId")
                val keyBusinessId = app.ui2.requireColumnIndex(stmt, "businessId")
                val keyIsFiscal = app.ui2.requireColumnIndex(stmt, "isFiscal")
                val keyFiscalStatus = app.ui2.requireColumnIndex(stmt, "fiscalStatus")
                val keyFiscalReceiptNo = app.ui2.requireColumnIndex(stmt, "fiscalReceiptNo")
                val keyVerificationCode = app.ui2.requireColumnIndex(stmt, "verificationCode")
                val keyFiscalDay = app.ui2.requireColumnIndex(stmt, "fiscalDay")
                val keyQrText = app.ui2.requireColumnIndex(stmt, "qrText")
                val keyQrImage = app.ui2.requireColumnIndex(stmt, "qrImage")
                val keyCreatedAt = app.ui2.requireColumnIndex(stmt, "createdAt")
                // Columns such as receiptNo, totalAmount and syncStatus are read without an isNull
                // guard, while optional ones such as invoiceNo or qrImage become null from SQL
                // NULL. isFiscal follows the non-zero rule.
                if (stmt.step()) {
                    SaleEntity(
                        id = stmt.getLong(keyId), clientUuid = stmt.getText(keyClientUuid), serverTransactionId = if (stmt.isNull(keyServerTransactionId)) null else stmt.getLong(keyServerTransactionId), receiptNo = stmt.getText(keyReceiptNo), invoiceNo = if (stmt.isNull(keyInvoiceNo)) null else stmt.getText(keyInvoiceNo), transactionDate = stmt.getText(keyTransactionDate), type = stmt.getText(keyType), customerId = if (stmt.isNull(keyCustomerId)) null else stmt.getLong(keyCustomerId), customerName = if (stmt.isNull(keyCustomerName)) null else stmt.getText(keyCustomerName), cashierId = if (stmt.isNull(keyCashierId)) null else stmt.getLong(keyCashierId), cashierName = if (stmt.isNull(keyCashierName)) null else stmt.getText(keyCashierName), totalAmount = stmt.getText(keyTotalAmount), totalPaid = stmt.getText(keyTotalPaid), changeAmount = stmt.getText(keyChangeAmount), paymentStatus = stmt.getText(keyPaymentStatus), syncStatus = stmt.getText(keySyncStatus), returnParentId = if (stmt.isNull(keyReturnParentId)) null else stmt.getLong(keyReturnParentId), businessId = stmt.getLong(keyBusinessId), isFiscal = stmt.getLong(keyIsFiscal).toInt() != 0, fiscalStatus = if (stmt.isNull(keyFiscalStatus)) null else stmt.getText(keyFiscalStatus), fiscalReceiptNo = if (stmt.isNull(keyFiscalReceiptNo)) null else stmt.getText(keyFiscalReceiptNo), verificationCode = if (stmt.isNull(keyVerificationCode)) null else stmt.getText(keyVerificationCode), fiscalDay = if (stmt.isNull(keyFiscalDay)) null else stmt.getText(keyFiscalDay), qrText = if (stmt.isNull(keyQrText)) null else stmt.getText(keyQrText), qrImage = if (stmt.isNull(keyQrImage)) null else stmt.getText(keyQrImage), createdAt = stmt.getLong(keyCreatedAt),
                    )
                } else null
            } finally {
                stmt.close()
            }
        }
        // Resets the inflightAt value of one restaurant operation to 0, identified by its opUuid.
        18 -> {
            val connection = p1 as SQLiteConnection
            // A missing opUuid updates nothing and raises no error; the branch still returns Unit.
            val stmt = connection.prepare("UPDATE restaurant_ops SET inflightAt = ? WHERE opUuid = ?")
            try {
                // Writes the literal 0, not a current time, into inflightAt.
                stmt.bindLong(1, 0L)
                stmt.bindText(2, argument)
                stmt.step()
            } finally {
                stmt.close()
            }
            // The branch returns Unit whatever the update affected; the row count is not reported.
            Unit
        }
        // Removes one restaurant operation by opUuid; an unknown UUID deletes nothing.
        19 -> {
            val connection = p1 as SQLiteConnection
            // A single step executes the delete; no rows are produced.
            val stmt = connection.prepare("DELETE FROM restaurant_ops WHERE opUuid = ?")
            try {
                stmt.bindText(1, argument)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        // Returns every stock projection journal entry recorded under a client UUID, as a list
        // sorted by variationId.
        22 -> {
            val connection = p1 as SQLiteConnection
            // Sorting by variationId gives a stable order for the same set of entries, and an
            // empty list means nothing was recorded for the UUID.
            val stmt = connection.prepare("SELECT * FROM stock_projection_journal WHERE clientUuid = ? ORDER BY variationId")
            try {
                val query = argument
                stmt.bindText(1, query)
                val keyClientUuid = app.ui2.requireColumnIndex(stmt, "clientUuid")
                val keyVariationId = app.ui2.requireColumnIndex(stmt, "variationId")
                val keyDelta = app.ui2.requireColumnIndex(stmt, "delta")
                val keyCreatedAt = app.ui2.requireColumnIndex(stmt, "createdAt")
                val items = ArrayList<StockProjectionJournalEntity>()
                while (stmt.step()) {
                    items += StockProjectionJournalEntity(
                        variationId = stmt.getLong(keyVariationId), clientUuid = stmt.getText(keyClientUuid), delta = stmt.getText(keyDelta), createdAt = stmt.getLong(keyCreatedAt),
                    )
                }
                items
            } finally {
                stmt.close()
            }
        }
        // Removes every journal entry for a client UUID; it is the write counterpart of branch 22,
        // which reads the same rows.
        21 -> {
            val connection = p1 as SQLiteConnection
            // All rows with the UUID go at once, whatever their variationId.
            val stmt = connection.prepare("DELETE FROM stock_projection_journal WHERE clientUuid = ?")
            try {
                stmt.bindText(1, argument)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        // Reads the outbox row for a client UUID as an OutboxEntity, or null when absent.
        11 -> {
            val connection = p1 as SQLiteConnection
            // Only the first row is mapped; attempts is narrowed from Long to Int, and lastError
            // and serverTransactionId may be null.
            val stmt = connection.prepare("SELECT * FROM outbox WHERE clientUuid = ?")
            try {
                stmt.bindText(1, argument)
                val keyId = app.ui2.requireColumnIndex(stmt, "id")
                val keyClientUuid = app.ui2.requireColumnIndex(stmt, "clientUuid")
                val keyType = app.ui2.requireColumnIndex(stmt, "type")
                val keyDataJson = app.ui2.requireColumnIndex(stmt, "dataJson")
                val keyPayloadHash = app.ui2.requireColumnIndex(stmt, "payloadHash")
                val keySignature = app.ui2.requireColumnIndex(stmt, "signature")
                val keyOriginalTimestamp = app.ui2.requireColumnIndex(stmt, "originalTimestamp")
                val keyTerminalUuid = app.ui2.requireColumnIndex(stmt, "terminalUuid")
                val keyDeviceUuid = app.ui2.requireColumnIndex(stmt, "deviceUuid")
                val keyBusinessId = app.ui2.requireColumnIndex(stmt, "businessId")
                val keyStatus = app.ui2.requireColumnIndex(stmt, "status")
                val keyAttempts = app.ui2.requireColumnIndex(stmt, "attempts")
                val keyLastError = app.ui2.requireColumnIndex(stmt, "lastError")
                val keyNextAttemptAt = app.ui2.requireColumnIndex(stmt, "nextAttemptAt")
                val keyServerTransactionId = app.ui2.requireColumnIndex(stmt, "serverTransactionId")
                val keyCreatedAt = app.ui2.requireColumnIndex(stmt, "createdAt")
                // Most outbox columns, such as dataJson, payloadHash and signature, are read
                // without an isNull guard.
                if (stmt.step()) {
                    OutboxEntity(
                        id = stmt.getLong(keyId), clientUuid = stmt.getText(keyClientUuid), type = stmt.getText(keyType), dataJson = stmt.getText(keyDataJson), payloadHash = stmt.getText(keyPayloadHash), signature = stmt.getText(keySignature), originalTimestamp = stmt.getText(keyOriginalTimestamp), terminalUuid = stmt.getText(keyTerminalUuid), deviceUuid = stmt.getText(keyDeviceUuid), businessId = stmt.getLong(keyBusinessId), status = stmt.getText(keyStatus), attempts = stmt.getLong(keyAttempts).toInt(), lastError = if (stmt.isNull(keyLastError)) null else stmt.getText(keyLastError), nextAttemptAt = stmt.getLong(keyNextAttemptAt), serverTransactionId = if (stmt.isNull(keyServerTransactionId)) null else stmt.getLong(keyServerTransactionId), createdAt = stmt.getLong(keyCreatedAt),
                    )
                } else null
            } finally {
                stmt.close()
            }
        }
        // Marks the outbox entry for a client UUID as PROCESSING, whatever its current status.
        9 -> {
            val connection = p1 as SQLiteConnection
            // The new status is a literal in the SQL, so only the UUID is bound, and an unknown
            // UUID changes no rows.
            val stmt = connection.prepare("UPDATE outbox SET status = 'PROCESSING' WHERE clientUuid = ?")
            try {
                stmt.bindText(1, argument)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        // Deletes the outbox entry for a client UUID only while its status is PENDING or
        // RETRYABLE_FAILURE, and returns what changes reports for the connection.
        12 -> {
            val connection = p1 as SQLiteConnection
            // Rows with any other status, including PROCESSING as set by branch 9, survive this
            // delete. With a PROCESSING row the branch removes nothing.
            val stmt = connection.prepare("DELETE FROM outbox WHERE clientUuid = ? AND status IN ('PENDING','RETRYABLE_FAILURE')")
            try {
                stmt.bindText(1, argument)
                stmt.step()
                // Number of rows removed by the delete.
                app.ui2.changes(connection)
            } finally {
                stmt.close()
            }
        }
        // Returns only the status text of the outbox entry for a client UUID.
        10 -> {
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare("SELECT status FROM outbox WHERE clientUuid = ?")
            try {
                stmt.bindText(1, argument)
                // Null covers two cases, no row and a NULL status column, so a caller cannot tell
                // them apart. Column 0 is the only selected column, so no name lookup is needed.
                if (stmt.step()) { if (stmt.isNull(0)) null else stmt.getText(0) } else null
            } finally {
                stmt.close()
            }
        }
        // Fetches a print job by its idempotency key as a PrintJobEntity, or null when no job with
        // that key exists.
        13 -> {
            val connection = p1 as SQLiteConnection
            // Only the first matching row is read. lastError and dispatchedAt may be null, and the
            // other columns are read directly.
            val stmt = connection.prepare("SELECT * FROM print_jobs WHERE idempotencyKey = ?")
            try {
                stmt.bindText(1, argument)
                val keyIdempotencyKey = app.ui2.requireColumnIndex(stmt, "idempotencyKey")
                val keyBusinessId = app.ui2.requireColumnIndex(stmt, "businessId")
                val keyTerminalUuid = app.ui2.requireColumnIndex(stmt, "terminalUuid")
                val keySaleUuid = app.ui2.requireColumnIndex(stmt, "saleUuid")
                val keyPrinterTransport = app.ui2.requireColumnIndex(stmt, "printerTransport")
                val keyPrinterAddress = app.ui2.requireColumnIndex(stmt, "printerAddress")
                val keyPayload = app.ui2.requireColumnIndex(stmt, "payload")
                val keyStatus = app.ui2.requireColumnIndex(stmt, "status")
                val keyAttempts = app.ui2.requireColumnIndex(stmt, "attempts")
                val keyCreatedAt = app.ui2.requireColumnIndex(stmt, "createdAt")
                val keyNextAttemptAt = app.ui2.requireColumnIndex(stmt, "nextAttemptAt")
                val keyLeaseUntil = app.ui2.requireColumnIndex(stmt, "leaseUntil")
                val keyLastError = app.ui2.requireColumnIndex(stmt, "lastError")
                val keyDispatchedAt = app.ui2.requireColumnIndex(stmt, "dispatchedAt")
                if (stmt.step()) {
                    PrintJobEntity(
                        idempotencyKey = stmt.getText(keyIdempotencyKey), businessId = stmt.getLong(keyBusinessId), terminalUuid = stmt.getText(keyTerminalUuid), saleUuid = stmt.getText(keySaleUuid), printerTransport = stmt.getText(keyPrinterTransport), printerAddress = stmt.getText(keyPrinterAddress), payload = stmt.getText(keyPayload), status = stmt.getText(keyStatus), attempts = stmt.getLong(keyAttempts).toInt(), createdAt = stmt.getLong(keyCreatedAt), nextAttemptAt = stmt.getLong(keyNextAttemptAt), leaseUntil = stmt.getLong(keyLeaseUntil), lastError = if (stmt.isNull(keyLastError)) null else stmt.getText(keyLastError), dispatchedAt = if (stmt.isNull(keyDispatchedAt)) null else stmt.getLong(keyDispatchedAt),
                    )
                } else null
            } finally {
                stmt.close()
            }
        }
        // Customer search over name, mobile and customer code, capped at 50 rows sorted by name.
        3 -> {
            val connection = p1 as SQLiteConnection
            // As in the product search, an empty argument bound to the first placeholder matches
            // every row, and otherwise any of the three columns containing the text qualifies.
            // "077" would match a mobile such as "0771234567".
            val stmt = connection.prepare("SELECT * FROM customer_cache WHERE ? = '' OR name LIKE '%' || ? || '%' OR mobile LIKE '%' || ? || '%' OR customerCode LIKE '%' || ? || '%' ORDER BY name LIMIT ?")
            try {
                val query = argument
                stmt.bindText(1, query)
                stmt.bindText(2, query)
                stmt.bindText(3, query)
                stmt.bindText(4, query)
                // The limit is bound as the fifth placeholder; the four text placeholders all
                // carry the same argument.
                stmt.bindLong(5, 50L)
                val keyId = app.ui2.requireColumnIndex(stmt, "id")
                val keyName = app.ui2.requireColumnIndex(stmt, "name")
                val keyMobile = app.ui2.requireColumnIndex(stmt, "mobile")
                val keyCustomerCode = app.ui2.requireColumnIndex(stmt, "customerCode")
                val keyIsCreditAllowed = app.ui2.requireColumnIndex(stmt, "isCreditAllowed")
                val keyOutstanding = app.ui2.requireColumnIndex(stmt, "outstanding")
                val keyCreditLimit = app.ui2.requireColumnIndex(stmt, "creditLimit")
                val items = ArrayList<CustomerCacheEntity>()
                while (stmt.step()) {
                    items += CustomerCacheEntity(
                        id = stmt.getLong(keyId), name = stmt.getText(keyName), mobile = if (stmt.isNull(keyMobile)) null else stmt.getText(keyMobile), customerCode = if (stmt.isNull(keyCustomerCode)) null else stmt.getText(keyCustomerCode), isCreditAllowed = stmt.getLong(keyIsCreditAllowed).toInt() != 0, outstanding = if (stmt.isNull(keyOutstanding)) null else stmt.getText(keyOutstanding), creditLimit = if (stmt.isNull(keyCreditLimit)) null else stmt.getText(keyCreditLimit),
                    )
                }
                items
            } finally {
                stmt.close()
            }
        }
        // Matches customers whose code equals the argument, ignoring case.
        4 -> {
            val connection = p1 as SQLiteConnection
            // COLLATE NOCASE makes "ab12" match a stored "AB12". LIMIT 2 means the list size is 0,
            // 1 or 2, which is enough to tell no match, one match and more than one match apart.
            val stmt = connection.prepare("SELECT * FROM customer_cache WHERE customerCode = ? COLLATE NOCASE LIMIT 2")
            try {
                val query = argument
                stmt.bindText(1, query)
                val keyId = app.ui2.requireColumnIndex(stmt, "id")
                val keyName = app.ui2.requireColumnIndex(stmt, "name")
                val keyMobile = app.ui2.requireColumnIndex(stmt, "mobile")
                val keyCustomerCode = app.ui2.requireColumnIndex(stmt, "customerCode")
                val keyIsCreditAllowed = app.ui2.requireColumnIndex(stmt, "isCreditAllowed")
                val keyOutstanding = app.ui2.requireColumnIndex(stmt, "outstanding")
                val keyCreditLimit = app.ui2.requireColumnIndex(stmt, "creditLimit")
                val items = ArrayList<CustomerCacheEntity>()
                while (stmt.step()) {
                    items += CustomerCacheEntity(
                        id = stmt.getLong(keyId), name = stmt.getText(keyName), mobile = if (stmt.isNull(keyMobile)) null else stmt.getText(keyMobile), customerCode = if (stmt.isNull(keyCustomerCode)) null else stmt.getText(keyCustomerCode), isCreditAllowed = stmt.getLong(keyIsCreditAllowed).toInt() != 0, outstanding = if (stmt.isNull(keyOutstanding)) null else stmt.getText(keyOutstanding), creditLimit = if (stmt.isNull(keyCreditLimit)) null else stmt.getText(keyCreditLimit),
                    )
                }
                items
            } finally {
                stmt.close()
            }
        }
        // Looks up one category by client UUID and returns a CategoryCacheEntity, or null when
        // absent.
        2 -> {
            val connection = p1 as SQLiteConnection
            // productCount and sortOrder are narrowed to Int, and pendingSync follows the non-zero
            // rule used elsewhere.
            val stmt = connection.prepare("SELECT * FROM category_cache WHERE clientUuid = ? LIMIT 1")
            try {
                val query = argument
                stmt.bindText(1, query)
                val keyId = app.ui2.requireColumnIndex(stmt, "id")
                val keyName = app.ui2.requireColumnIndex(stmt, "name")
                val keyParentId = app.ui2.requireColumnIndex(stmt, "parentId")
                val keyShortCode = app.ui2.requireColumnIndex(stmt, "shortCode")
                val keyProductCount = app.ui2.requireColumnIndex(stmt, "productCount")
                val keyClientUuid = app.ui2.requireColumnIndex(stmt, "clientUuid")
                val keyPendingSync = app.ui2.requireColumnIndex(stmt, "pendingSync")
                val keyUpdatedAt = app.ui2.requireColumnIndex(stmt, "updatedAt")
                val keySortOrder = app.ui2.requireColumnIndex(stmt, "sortOrder")
                if (stmt.step()) {
                    CategoryCacheEntity(
                        id = stmt.getLong(keyId), name = stmt.getText(keyName), parentId = if (stmt.isNull(keyParentId)) null else stmt.getLong(keyParentId), shortCode = if (stmt.isNull(keyShortCode)) null else stmt.getText(keyShortCode), productCount = stmt.getLong(keyProductCount).toInt(), clientUuid = if (stmt.isNull(keyClientUuid)) null else stmt.getText(keyClientUuid), pendingSync = stmt.getLong(keyPendingSync).toInt() != 0, updatedAt = stmt.getLong(keyUpdatedAt), sortOrder = stmt.getLong(keySortOrder).toInt(),
                    )
                } else null
            } finally {
                stmt.close()
            }
        }
        // Deletes inventory document lines of one kind whose docId has no document of the same
        // kind in inventory_doc_cache.
        7 -> {
            val connection = p1 as SQLiteConnection
            // The argument fills both placeholders, so the kind filter applies to the lines and to
            // the subquery alike. Under SQL NOT IN rules, if any document of that kind has a NULL
            // docId the condition is never true and nothing is deleted.
            val stmt = connection.prepare("DELETE FROM inventory_doc_line_cache WHERE kind = ? AND docId NOT IN (SELECT docId FROM inventory_doc_cache WHERE kind = ?)")
            try {
                stmt.bindText(1, argument)
                stmt.bindText(2, argument)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        // Deletes the held sale stored under a client UUID.
        6 -> {
            val connection = p1 as SQLiteConnection
            // Any number of rows sharing the UUID are removed together; an unknown UUID removes
            // none.
            val stmt = connection.prepare("DELETE FROM held_sale WHERE clientUuid = ?")
            try {
                stmt.bindText(1, argument)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        // Reads a held sale by client UUID as a HeldSaleEntity, or null when none is stored.
        5 -> {
            val connection = p1 as SQLiteConnection
            // Only the first matching row is mapped. customerName is the only column read through
            // an isNull guard, and itemCount is narrowed to Int.
            val stmt = connection.prepare("SELECT * FROM held_sale WHERE clientUuid = ?")
            try {
                stmt.bindText(1, argument)
                val keyId = app.ui2.requireColumnIndex(stmt, "id")
                val keyClientUuid = app.ui2.requireColumnIndex(stmt, "clientUuid")
                val keyReference = app.ui2.requireColumnIndex(stmt, "reference")
                val keyCustomerName = app.ui2.requireColumnIndex(stmt, "customerName")
                val keyItemCount = app.ui2.requireColumnIndex(stmt, "itemCount")
                val keyGrandTotal = app.ui2.requireColumnIndex(stmt, "grandTotal")
                val keyCartJson = app.ui2.requireColumnIndex(stmt, "cartJson")
                val keyHeldAt = app.ui2.requireColumnIndex(stmt, "heldAt")
                if (stmt.step()) {
                    HeldSaleEntity(
                        id = stmt.getLong(keyId), clientUuid = stmt.getText(keyClientUuid), reference = stmt.getText(keyReference), customerName = if (stmt.isNull(keyCustomerName)) null else stmt.getText(keyCustomerName), itemCount = stmt.getLong(keyItemCount).toInt(), grandTotal = stmt.getText(keyGrandTotal), cartJson = stmt.getText(keyCartJson), heldAt = stmt.getLong(keyHeldAt),
                    )
                } else null
            } finally {
                stmt.close()
            }
        }
        // Counts inventory documents of the given kind and returns the count as an Int.
        8 -> {
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare("SELECT COUNT(*) FROM inventory_doc_cache WHERE kind = ?")
            try {
                stmt.bindText(1, argument)
                // COUNT(*) always yields one row, 0 when nothing matches, so the else 0 only
                // satisfies the expression's type. The Long count is narrowed to Int.
                if (stmt.step()) stmt.getLong(0).toInt() else 0
            } finally {
                stmt.close()
            }
        }
        else -> {
            // Covers every queryIndex outside 0 to 28. It returns a LoginUiState copy with only
            // the PIN replaced by the argument, unchanged in case or length.
            val state = p1 as LoginUiState
            state.copy(pin = argument)
        }
    }
}
