/*
 * Runs one SQL statement on a SQLiteConnection and chooses what to read back by kind. Kinds 0 and
 * 2 execute the statement once and return Unit. Kind 1 maps rows to ProductCacheEntity, kind 3 to
 * SalePaymentEntity, and any other kind to SaleLineEntity. Every branch prepares the statement,
 * binds args in order and closes the statement in finally, so it is released on success and on
 * exception. The reading branches find each column's position by name once before stepping, then
 * build one entity per row into a list.
 */
package app.db

import androidx.sqlite.SQLiteConnection
import app.ui2.SqlHelpers

/**
 * Runs [sql] with every entry of [args] bound as a long parameter; [kind] selects which rows are read back.
 */
internal class RowQuery(private val kind: Int, private val sql: String, private val args: List<Any>) : (SQLiteConnection) -> Any {
    /**
     * Each arg must be a Number, or the cast throws ClassCastException. Arg i goes to parameter i
     * + 1 because SQLite parameters start at 1, so args [5, 9] bind 5 to the first ? and 9 to the
     * second.
     */
    override fun invoke(connection: SQLiteConnection): Any = when (kind) {
        // A single step runs a statement that yields no rows. Its Boolean result is dropped and
        // Unit is returned.
        0 -> { val stmt = connection.prepare(sql); try { args.forEachIndexed { i, arg -> stmt.bindLong(i + 1, (arg as Number).toLong()) }; stmt.step() } finally { stmt.close() }; Unit }
        1 -> {
            val stmt = connection.prepare(sql)
            try {
                args.forEachIndexed { i, arg -> stmt.bindLong(i + 1, (arg as Number).toLong()) }
                // Positions are looked up once here, not per row, so the query's result must carry
                // columns with exactly these names.
                val variationIdColumn = SqlHelpers.requireColumnIndex(stmt, "variationId")
                val productIdColumn = SqlHelpers.requireColumnIndex(stmt, "productId")
                val nameColumn = SqlHelpers.requireColumnIndex(stmt, "name")
                val skuColumn = SqlHelpers.requireColumnIndex(stmt, "sku")
                val subSkuColumn = SqlHelpers.requireColumnIndex(stmt, "subSku")
                val barcodeColumn = SqlHelpers.requireColumnIndex(stmt, "barcode")
                val typeColumn = SqlHelpers.requireColumnIndex(stmt, "type")
                val categoryIdColumn = SqlHelpers.requireColumnIndex(stmt, "categoryId")
                val categoryNameColumn = SqlHelpers.requireColumnIndex(stmt, "categoryName")
                val unitIdColumn = SqlHelpers.requireColumnIndex(stmt, "unitId")
                val taxRateIdColumn = SqlHelpers.requireColumnIndex(stmt, "taxRateId")
                val taxRatePercentColumn = SqlHelpers.requireColumnIndex(stmt, "taxRatePercent")
                val enableStockColumn = SqlHelpers.requireColumnIndex(stmt, "enableStock")
                val sellPriceIncTaxColumn = SqlHelpers.requireColumnIndex(stmt, "sellPriceIncTax")
                val qtyAvailableColumn = SqlHelpers.requireColumnIndex(stmt, "qtyAvailable")
                val lastPurchaseCostColumn = SqlHelpers.requireColumnIndex(stmt, "lastPurchaseCost")
                val imageUrlColumn = SqlHelpers.requireColumnIndex(stmt, "imageUrl")
                val updatedAtColumn = SqlHelpers.requireColumnIndex(stmt, "updatedAt")
                val clientUuidColumn = SqlHelpers.requireColumnIndex(stmt, "clientUuid")
                val pendingSyncColumn = SqlHelpers.requireColumnIndex(stmt, "pendingSync")
                val isFavoriteColumn = SqlHelpers.requireColumnIndex(stmt, "isFavorite")
                val brandIdColumn = SqlHelpers.requireColumnIndex(stmt, "brandId")
                val result = mutableListOf<ProductCacheEntity>()
                // Each step advances one row. An empty result leaves an empty list, not null.
                while (stmt.step()) {
                    val variationId = stmt.getLong(variationIdColumn)
                    val productId = stmt.getLong(productIdColumn)
                    val name = stmt.getText(nameColumn)
                    // Nullable fields check isNull first so that a NULL column becomes null. name,
                    // taxRatePercent, sellPriceIncTax and qtyAvailable are read without that
                    // check.
                    val sku = if (stmt.isNull(skuColumn)) null else stmt.getText(skuColumn)
                    val subSku = if (stmt.isNull(subSkuColumn)) null else stmt.getText(subSkuColumn)
                    val barcode = if (stmt.isNull(barcodeColumn)) null else stmt.getText(barcodeColumn)
                    val type = if (stmt.isNull(typeColumn)) null else stmt.getText(typeColumn)
                    val categoryId = if (stmt.isNull(categoryIdColumn)) null else stmt.getLong(categoryIdColumn)
                    val categoryName = if (stmt.isNull(categoryNameColumn)) null else stmt.getText(categoryNameColumn)
                    val unitId = if (stmt.isNull(unitIdColumn)) null else stmt.getLong(unitIdColumn)
                    val taxRateId = if (stmt.isNull(taxRateIdColumn)) null else stmt.getLong(taxRateIdColumn)
                    val taxRatePercent = stmt.getText(taxRatePercentColumn)
                    // Integer flags become true for any non-zero value: 1 gives true and 0 gives
                    // false. pendingSync and isFavorite are read the same way.
                    val enableStock = stmt.getLong(enableStockColumn).toInt() != 0
                    val sellPriceIncTax = stmt.getText(sellPriceIncTaxColumn)
                    val qtyAvailable = stmt.getText(qtyAvailableColumn)
                    val lastPurchaseCost = if (stmt.isNull(lastPurchaseCostColumn)) null else stmt.getText(lastPurchaseCostColumn)
                    val imageUrl = if (stmt.isNull(imageUrlColumn)) null else stmt.getText(imageUrlColumn)
                    val updatedAt = stmt.getLong(updatedAtColumn)
                    val clientUuid = if (stmt.isNull(clientUuidColumn)) null else stmt.getText(clientUuidColumn)
                    val pendingSync = stmt.getLong(pendingSyncColumn).toInt() != 0
                    val isFavorite = stmt.getLong(isFavoriteColumn).toInt() != 0
                    val brandId = if (stmt.isNull(brandIdColumn)) null else stmt.getLong(brandIdColumn)
                    // The 22 values are passed by position in ProductCacheEntity's constructor
                    // order, so a reordered constructor would swap fields of the same type without
                    // a compile error.
                    result.add(ProductCacheEntity(variationId, productId, name, sku, subSku, barcode, type, categoryId, categoryName, unitId, taxRateId, taxRatePercent, enableStock, sellPriceIncTax, qtyAvailable, lastPurchaseCost, imageUrl, updatedAt, clientUuid, pendingSync, isFavorite, brandId))
                }
                result
            } finally {
                stmt.close()
            }
        }
        // Behaves exactly like kind 0: one step and a Unit result.
        2 -> { val stmt = connection.prepare(sql); try { args.forEachIndexed { i, arg -> stmt.bindLong(i + 1, (arg as Number).toLong()) }; stmt.step() } finally { stmt.close() }; Unit }
        3 -> {
            val stmt = connection.prepare(sql)
            try {
                args.forEachIndexed { i, arg -> stmt.bindLong(i + 1, (arg as Number).toLong()) }
                // Payment rows must supply id, saleId, method, amount, tendered and change. Only
                // the two altCurrency columns may be NULL.
                val idColumn = SqlHelpers.requireColumnIndex(stmt, "id")
                val saleIdColumn = SqlHelpers.requireColumnIndex(stmt, "saleId")
                val methodColumn = SqlHelpers.requireColumnIndex(stmt, "method")
                val amountColumn = SqlHelpers.requireColumnIndex(stmt, "amount")
                val tenderedColumn = SqlHelpers.requireColumnIndex(stmt, "tendered")
                val changeColumn = SqlHelpers.requireColumnIndex(stmt, "change")
                val altCurrencyCodeColumn = SqlHelpers.requireColumnIndex(stmt, "altCurrencyCode")
                val altCurrencyAmountColumn = SqlHelpers.requireColumnIndex(stmt, "altCurrencyAmount")
                val result = mutableListOf<SalePaymentEntity>()
                while (stmt.step()) {
                    result.add(SalePaymentEntity(stmt.getLong(idColumn), stmt.getLong(saleIdColumn), stmt.getText(methodColumn), stmt.getText(amountColumn), stmt.getText(tenderedColumn), stmt.getText(changeColumn), if (stmt.isNull(altCurrencyCodeColumn)) null else stmt.getText(altCurrencyCodeColumn), if (stmt.isNull(altCurrencyAmountColumn)) null else stmt.getText(altCurrencyAmountColumn)))
                }
                result
            } finally {
                stmt.close()
            }
        }
        else -> {
            // Any kind other than 0 to 3 lands here and reads sale lines.
            val stmt = connection.prepare(sql)
            try {
                args.forEachIndexed { i, arg -> stmt.bindLong(i + 1, (arg as Number).toLong()) }
                val idColumn = SqlHelpers.requireColumnIndex(stmt, "id")
                val saleIdColumn = SqlHelpers.requireColumnIndex(stmt, "saleId")
                val productIdColumn = SqlHelpers.requireColumnIndex(stmt, "productId")
                val variationIdColumn = SqlHelpers.requireColumnIndex(stmt, "variationId")
                val nameColumn = SqlHelpers.requireColumnIndex(stmt, "name")
                val quantityColumn = SqlHelpers.requireColumnIndex(stmt, "quantity")
                val unitPriceIncTaxColumn = SqlHelpers.requireColumnIndex(stmt, "unitPriceIncTax")
                val discountAmountColumn = SqlHelpers.requireColumnIndex(stmt, "discountAmount")
                val discountTypeColumn = SqlHelpers.requireColumnIndex(stmt, "discountType")
                val lineTotalColumn = SqlHelpers.requireColumnIndex(stmt, "lineTotal")
                val taxRateIdColumn = SqlHelpers.requireColumnIndex(stmt, "taxRateId")
                val taxAmountColumn = SqlHelpers.requireColumnIndex(stmt, "taxAmount")
                val result = mutableListOf<SaleLineEntity>()
                while (stmt.step()) {
                    // Twelve values are passed by position in SaleLineEntity's constructor order,
                    // and the row's id replaces the constructor default of 0. taxRateId is the
                    // only column checked for NULL.
                    result.add(SaleLineEntity(stmt.getLong(idColumn), stmt.getLong(saleIdColumn), stmt.getLong(productIdColumn), stmt.getLong(variationIdColumn), stmt.getText(nameColumn), stmt.getText(quantityColumn), stmt.getText(unitPriceIncTaxColumn), stmt.getText(discountAmountColumn), stmt.getText(discountTypeColumn), stmt.getText(lineTotalColumn), if (stmt.isNull(taxRateIdColumn)) null else stmt.getLong(taxRateIdColumn), stmt.getText(taxAmountColumn)))
                }
                result
            } finally {
                stmt.close()
            }
        }
    }
}
