/*
 * Holds one immutable snapshot of the add-product form: the typed field text, the selected ids,
 * the category and tax-rate lists, the currency symbol, the save flags and the last message.
 */
package app.ui.editor

import app.db.CategoryCacheEntity

/**
 * Prices and quantities stay as the typed strings, and canSave trims and parses sellPrice, so
 * "abc" or "-1" blocks saving while " 0 " is accepted.
 */
data class AddProductUiState(
    val name: String,
    val sku: String,
    val sellPrice: String,
    val purchasePrice: String,
    val categoryId: Long?,
    val unitId: Long?,
    val taxRateId: Long? = null,
    val trackStock: Boolean,
    val openingStock: String,
    val alertQuantity: String,
    val barcode: String,
    val description: String = "",
    val categories: List<CategoryCacheEntity>,
    val taxRates: List<Any?>,
    val currencySymbol: String,
    val saving: Boolean,
    val saved: Boolean,
    val message: String?,
    val lastCreatedUuid: String?,
) {
    /** True when not saving, the name is set and the sell price is a non-negative number. */
    val canSave: Boolean
        get() = !saving && name.isNotBlank() &&
            sellPrice.trim().toBigDecimalOrNull() != null &&
            sellPrice.trim().toBigDecimalOrNull()!!.signum() >= 0
}
