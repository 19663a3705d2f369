/*
 * Searches cached products by an optional category id and a query string, using whatever context
 * it is invoked with. Branches 0 and 1 pass the search to a product source's searchProducts. Any
 * other branch runs SQL against product_cache on a SQLiteConnection, maps each row to a
 * ProductCacheEntity and returns the list. The context passed to invoke must match the branch, or
 * the cast throws.
 */
package app.checkout

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.db.ProductRepository2 as ProductSource
import app.db.ProductCacheEntity

/**
 * categoryId null means no category filter in the SQL path. query is matched as text, and an empty
 * query matches every row.
 */
class ProductCacheLambda(
    val branch: Int,
    val categoryId: Long?,
    val query: String
) : (Any?) -> Any? {

    override fun invoke(ctx: Any?): Any? = when (branch) {
        0 -> (ctx as ProductSource).searchProducts(categoryId, query)
        1 -> (ctx as ProductSource).searchProducts(categoryId, query)
        else -> {
            val searchText: String = this.query
            // Keeps rows whose type is null, 'single' or 'combo'. A null category skips the
            // category test because "? IS NULL" is true. An empty query skips the text test;
            // otherwise name, sku and subSku match by substring and barcode must match exactly.
            // For example, "ab" matches the name "Kebab" or the barcode "ab". Results are sorted
            // by name and capped by the bound limit. % and _ in the query act as LIKE wildcards.
            val stmt: SQLiteStatement = (ctx as SQLiteConnection).prepare(
                    "SELECT * FROM product_cache WHERE (type IS NULL OR type IN ('single','combo')) AND (? IS NULL OR categoryId = ?) AND (? = '' OR name LIKE '%' || ? || '%' OR sku LIKE '%' || ? || '%' OR subSku LIKE '%' || ? || '%' OR barcode = ?) ORDER BY name LIMIT ?")
            val categoryId: Long? = this.categoryId
            val result: ArrayList<ProductCacheEntity> = ArrayList()
            try {
                // The category id is bound twice because the SQL uses it at placeholders 1 and 2.
                if (categoryId == null) stmt.bindNull(1) else stmt.bindLong(1, categoryId)
                if (categoryId == null) stmt.bindNull(2) else stmt.bindLong(2, categoryId)
                // The same text fills placeholders 3 to 7. A blank but non-empty query such as " "
                // is not '', so the text filter still applies.
                stmt.bindText(3, searchText)
                stmt.bindText(4, searchText)
                stmt.bindText(5, searchText)
                stmt.bindText(6, searchText)
                stmt.bindText(7, searchText)
                // At most 200 rows are returned.
                stmt.bindLong(8, 200L)
                // Column positions are looked up by name once, before the loop. A missing column
                // throws before any row is read.
                val i25 = getColumnIndexOrThrow(stmt, "variationId")
                val i24 = getColumnIndexOrThrow(stmt, "productId")
                val i23 = getColumnIndexOrThrow(stmt, "name")
                val i22 = getColumnIndexOrThrow(stmt, "sku")
                val i21 = getColumnIndexOrThrow(stmt, "subSku")
                val i20 = getColumnIndexOrThrow(stmt, "barcode")
                val i19 = getColumnIndexOrThrow(stmt, "type")
                val i18 = getColumnIndexOrThrow(stmt, "categoryId")
                val i17 = getColumnIndexOrThrow(stmt, "categoryName")
                val i16 = getColumnIndexOrThrow(stmt, "unitId")
                val i15 = getColumnIndexOrThrow(stmt, "taxRateId")
                val i14 = getColumnIndexOrThrow(stmt, "taxRatePercent")
                val i13 = getColumnIndexOrThrow(stmt, "enableStock")
                val i12 = getColumnIndexOrThrow(stmt, "sellPriceIncTax")
                val i11 = getColumnIndexOrThrow(stmt, "qtyAvailable")
                val i10 = getColumnIndexOrThrow(stmt, "lastPurchaseCost")
                val i9 = getColumnIndexOrThrow(stmt, "imageUrl")
                val i8 = getColumnIndexOrThrow(stmt, "updatedAt")
                val i7 = getColumnIndexOrThrow(stmt, "clientUuid")
                val i6 = getColumnIndexOrThrow(stmt, "pendingSync")
                val i5 = getColumnIndexOrThrow(stmt, "isFavorite")
                val i4 = getColumnIndexOrThrow(stmt, "brandId")
                // step returns false after the last row, so an empty result gives an empty list,
                // not null.
                while (stmt.step()) {
                    // Boolean columns are stored as integers, and any nonzero value reads as true.
                    // Nullable columns are checked with isNull first, so SQL NULL becomes Kotlin
                    // null.
                    result.add(
                            ProductCacheEntity(
                            variationId = stmt.getLong(i25),
                            productId = stmt.getLong(i24),
                            name = stmt.getText(i23),
                            sku = if (stmt.isNull(i22)) null else stmt.getText(i22),
                            subSku = if (stmt.isNull(i21)) null else stmt.getText(i21),
                            barcode = if (stmt.isNull(i20)) null else stmt.getText(i20),
                            type = if (stmt.isNull(i19)) null else stmt.getText(i19),
                            categoryId = if (stmt.isNull(i18)) null else stmt.getLong(i18),
                            categoryName = if (stmt.isNull(i17)) null else stmt.getText(i17),
                            unitId = if (stmt.isNull(i16)) null else stmt.getLong(i16),
                            taxRateId = if (stmt.isNull(i15)) null else stmt.getLong(i15),
                            taxRatePercent = stmt.getText(i14),
                            enableStock = stmt.getLong(i13).toInt() != 0,
                            sellPriceIncTax = stmt.getText(i12),
                            qtyAvailable = stmt.getText(i11),
                            lastPurchaseCost = if (stmt.isNull(i10)) null else stmt.getText(i10),
                            imageUrl = if (stmt.isNull(i9)) null else stmt.getText(i9),
                            updatedAt = stmt.getLong(i8),
                            clientUuid = if (stmt.isNull(i7)) null else stmt.getText(i7),
                            pendingSync = stmt.getLong(i6).toInt() != 0,
                            isFavorite = stmt.getLong(i5).toInt() != 0,
                            brandId = if (stmt.isNull(i4)) null else stmt.getLong(i4)
                    )
                    )
                }
                // The list is returned, and the finally block closes the statement on both success
                // and failure.
                result
            } finally {
                stmt.close()
            }
        }
    }
}
