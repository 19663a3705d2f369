/*
 * Holds one immutable snapshot of the product list screen, and narrows the loaded products by
 * stock level on the device; query and category are only carried here, since paging results arrive
 * already narrowed by them.
 */
package app.ui.editor

import app.forms.CreditPhase
import app.model.Category as ProductCategory
import app.model.ProductSummary
import java.math.BigDecimal

data class ProductsUiState(
    val phase: CreditPhase,
    val query: String,
    val categoryId: Long?,
    val categories: List<ProductCategory>,
    val products: List<ProductSummary>,
    val gridMode: Boolean,
    val stockFilter: OrderFilter,
    val online: Boolean,
    val loadingMore: Boolean,
    val hasMore: Boolean,
    val selected: ProductSummary?,
    val currencySymbol: String,
    val canEditCatalogue: Boolean,
) {
    /** The category the list is narrowed to; null for all. */
    val selectedCategory: Long? get() = categoryId

    /** The load phase of the list. */
    val loadState: CreditPhase get() = phase

    /**
     * Same list as filteredProducts; the stock filter is the only narrowing done here.
     */
    fun visibleProducts() = filteredProducts()

    fun filteredProducts() = products.filter { product ->
        when (stockFilter) {
            OrderFilter.IN_STOCK -> !product.isOutOfStock
            // Keeps tracked items at or below their alert level but not empty: with alert 5, stock
            // 3 is kept and stock 0 is not; a null alert counts as zero, so such items are never
            // kept.
            OrderFilter.LOW_STOCK -> product.enableStock && product.qtyAvailable <= (product.alertQuantity ?: BigDecimal.ZERO) && product.qtyAvailable > BigDecimal.ZERO
            OrderFilter.OUT_OF_STOCK -> product.isOutOfStock
            OrderFilter.ALL -> true
        }
    }
}
