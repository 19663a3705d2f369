/*
 * Holds the edit-product form as one immutable value that the view model replaces with copies;
 * prices stay as the typed strings until save parses them.
 */
package app.ui.editor

data class EditProductUiState(
    val productId: Long,
    val loading: Boolean,
    val loaded: Boolean,
    val name: String,
    val sku: String,
    val barcode: String,
    val sellPrice: String,   // decimal string while editing
    val purchasePrice: String,
    val categoryId: Long?,
    val categories: List<Any?>,
    val qtyAvailable: String,
    val currencySymbol: String,
    val pendingSync: Boolean,
    val newCategoryOpen: Boolean,
    val newCategoryName: String,
    val newCategorySaving: Boolean,
    val newCategoryError: String?,
    val saving: Boolean,
    val saved: Boolean,
    val message: String?,
) {
    val isValid: Boolean
        get() {
            if (!loaded || saving || productId <= 0L || name.isBlank()) return false
            // The price must parse after trimming and be zero or more: " 3.50 " passes, while "",
            // "1.2.3" and "-1" fail.
            val p = sellPrice.trim().toBigDecimalOrNull() ?: return false
            return p.signum() >= 0
        }
}
