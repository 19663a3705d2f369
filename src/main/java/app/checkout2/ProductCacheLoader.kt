/*
 * Packs three callbacks into one function object: the constructor arguments are kept in four
 * untyped fields, and invoke casts them back according to mode. The list-state constructor gives
 * modes 0 and 1. These take the new text as the argument, copy the list with one row replaced, and
 * assign the whole list back to the state. The search constructor fixes mode 2 and stores the
 * category in source, the query in argument and the row limit in index. It must be invoked with a
 * SQLiteConnection, and it prepares, binds, steps and closes one statement before returning the
 * mapped rows.
 */
package app.checkout2

import androidx.compose.runtime.MutableState
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.db.ProductCacheEntity as CartProduct

/**
 * Shared callback for three cases: modes 0 and 1 replace one text field of a
 * row held in a list state, mode 2 runs the product cache search on a
 * connection and returns the matching rows.
 */
class ProductCacheLoader private constructor(
    private val mode: Int,
    private val source: Any?,
    private val argument: Any?,
    private val index: Int,
) : (Any?) -> Any? {

    /**
     * Mode 2 reads the limit back from index and the nullable category from source. A call such as
     * (50, null, "") matches every category with an empty filter and returns at most 50 rows
     * ordered by name.
     */
    constructor(limit: Int, categoryId: Long?, query: String) : this(2, categoryId, query, limit)

    /**
     * mode picks the field to replace: 0 for amount, 1 for reference.
     */
    constructor(rows: MutableState<List<SplitRow>>, index: Int, row: SplitRow, mode: Int) : this(mode, rows, row, index)

    /**
     * The casts depend on mode, and any mode other than 0 or 1 takes the search branch. An
     * argument of the wrong type therefore fails with ClassCastException instead of being ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val slot = source as MutableState<List<SplitRow>>
                val row = argument as SplitRow
                val text = arg as String
                // The state holds a read-only List, so a mutable copy is edited and a new list is
                // assigned, which replaces the state's value.
                val updated = slot.value.toMutableList()
                // The new element is copied from the row captured at construction, not from the
                // element currently at index. The index must be inside the list, or the assignment
                // throws IndexOutOfBoundsException.
                updated[index] = row.copy(amount = text)
                slot.value = updated
                return Unit
            }
            1 -> {
                val slot = source as MutableState<List<SplitRow>>
                val row = argument as SplitRow
                val text = arg as String
                val updated = slot.value.toMutableList()
                // Follows the same steps as mode 0, but writes reference and keeps amount as it
                // was in the captured row.
                updated[index] = row.copy(reference = text)
                slot.value = updated
                return Unit
            }
            else -> {
                val categoryId = source as Long?
                val query = argument as String
                val connection = arg as SQLiteConnection
                // Placeholders 1 and 2 carry the category and 3 to 7 the query. Each ? is its own
                // position, so each needs its own bind. A null category makes the first test true
                // and an empty query makes the second true. Name, sku and subSku match as
                // substrings, while barcode matches only when equal to the query.
                val statement = connection.prepare("SELECT * FROM product_cache WHERE (? IS NULL OR categoryId = ?) AND (? = '' OR name LIKE '%' || ? || '%' OR sku LIKE '%' || ? || '%' OR subSku LIKE '%' || ? || '%' OR barcode = ?) ORDER BY name LIMIT ?")
                try {
                    // Binding null makes "? IS NULL" true, so the "categoryId = ?" comparison
                    // never decides whether a row is kept.
                    if (categoryId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindLong(1, categoryId)
                    }
                    if (categoryId == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindLong(2, categoryId)
                    }
                    statement.bindText(3, query)
                    statement.bindText(4, query)
                    statement.bindText(5, query)
                    statement.bindText(6, query)
                    statement.bindText(7, query)
                    // The limit kept in index goes to the last placeholder. SQLite treats a
                    // negative LIMIT as no upper bound.
                    statement.bindLong(8, index.toLong())
                    // Column positions are looked up by name once, before stepping. A missing name
                    // throws, so the columns returned by SELECT * must include every name looked
                    // up here.
                    val variationIdColumn = getColumnIndexOrThrow(statement, "variationId")
                    val productIdColumn = getColumnIndexOrThrow(statement, "productId")
                    val nameColumn = getColumnIndexOrThrow(statement, "name")
                    val skuColumn = getColumnIndexOrThrow(statement, "sku")
                    val subSkuColumn = getColumnIndexOrThrow(statement, "subSku")
                    val barcodeColumn = getColumnIndexOrThrow(statement, "barcode")
                    val typeColumn = getColumnIndexOrThrow(statement, "type")
                    val categoryIdColumn = getColumnIndexOrThrow(statement, "categoryId")
                    val categoryNameColumn = getColumnIndexOrThrow(statement, "categoryName")
                    val unitIdColumn = getColumnIndexOrThrow(statement, "unitId")
                    val taxRateIdColumn = getColumnIndexOrThrow(statement, "taxRateId")
                    val taxRatePercentColumn = getColumnIndexOrThrow(statement, "taxRatePercent")
                    val enableStockColumn = getColumnIndexOrThrow(statement, "enableStock")
                    val sellPriceIncTaxColumn = getColumnIndexOrThrow(statement, "sellPriceIncTax")
                    val qtyAvailableColumn = getColumnIndexOrThrow(statement, "qtyAvailable")
                    val lastPurchaseCostColumn = getColumnIndexOrThrow(statement, "lastPurchaseCost")
                    val imageUrlColumn = getColumnIndexOrThrow(statement, "imageUrl")
                    val updatedAtColumn = getColumnIndexOrThrow(statement, "updatedAt")
                    val clientUuidColumn = getColumnIndexOrThrow(statement, "clientUuid")
                    val pendingSyncColumn = getColumnIndexOrThrow(statement, "pendingSync")
                    val isFavoriteColumn = getColumnIndexOrThrow(statement, "isFavorite")
                    val brandIdColumn = getColumnIndexOrThrow(statement, "brandId")
                    val result = ArrayList<CartProduct>()
                    // Each step moves to the next matching row until none remain. When nothing
                    // matches, an empty list is returned.
                    while (statement.step()) {
                        val variationId = statement.getLong(variationIdColumn)
                        val productId = statement.getLong(productIdColumn)
                        val name = statement.getText(nameColumn)
                        // Nullable columns are checked with isNull before being read. Columns such
                        // as name, taxRatePercent, sellPriceIncTax and qtyAvailable are read
                        // directly.
                        val sku = if (statement.isNull(skuColumn)) null else statement.getText(skuColumn)
                        val subSku = if (statement.isNull(subSkuColumn)) null else statement.getText(subSkuColumn)
                        val barcode = if (statement.isNull(barcodeColumn)) null else statement.getText(barcodeColumn)
                        val type = if (statement.isNull(typeColumn)) null else statement.getText(typeColumn)
                        val rowCategoryId = if (statement.isNull(categoryIdColumn)) null else statement.getLong(categoryIdColumn)
                        val categoryName = if (statement.isNull(categoryNameColumn)) null else statement.getText(categoryNameColumn)
                        val unitId = if (statement.isNull(unitIdColumn)) null else statement.getLong(unitIdColumn)
                        val taxRateId = if (statement.isNull(taxRateIdColumn)) null else statement.getLong(taxRateIdColumn)
                        val taxRatePercent = statement.getText(taxRatePercentColumn)
                        // Flags are stored as integers and any nonzero value reads as true, so
                        // both 1 and 2 give true.
                        val enableStock = statement.getLong(enableStockColumn).toInt() != 0
                        val sellPriceIncTax = statement.getText(sellPriceIncTaxColumn)
                        val qtyAvailable = statement.getText(qtyAvailableColumn)
                        val lastPurchaseCost = if (statement.isNull(lastPurchaseCostColumn)) null else statement.getText(lastPurchaseCostColumn)
                        val imageUrl = if (statement.isNull(imageUrlColumn)) null else statement.getText(imageUrlColumn)
                        val updatedAt = statement.getLong(updatedAtColumn)
                        val clientUuid = if (statement.isNull(clientUuidColumn)) null else statement.getText(clientUuidColumn)
                        val pendingSync = statement.getLong(pendingSyncColumn).toInt() != 0
                        val isFavorite = statement.getLong(isFavoriteColumn).toInt() != 0
                        val brandId = if (statement.isNull(brandIdColumn)) null else statement.getLong(brandIdColumn)
                        // The arguments are positional, so their order must match the entity
                        // constructor's parameter order exactly.
                        result.add(CartProduct(variationId, productId, name, sku, subSku, barcode, type, rowCategoryId, categoryName, unitId, taxRateId, taxRatePercent, enableStock, sellPriceIncTax, qtyAvailable, lastPurchaseCost, imageUrl, updatedAt, clientUuid, pendingSync, isFavorite, brandId))
                    }
                    return result
                } finally {
                    // Runs on the normal return and on any exception from binding, column lookup
                    // or row reading, so the statement is closed in every case.
                    statement.close()
                }
            }
        }
    }
}
