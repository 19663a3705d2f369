package app.pos.ui

import app.db.ProductCacheEntity

/**
 * The tap on a product of the POS home's catalogue: a list row (variant 0), a simple-grid tile (1)
 * or a grid card (2). Each hands the product to the view model, which adds it to the cart.
 */
class OrderCartRepository(
    private val viewModel: SalesViewModel,
    private val product: ProductCacheEntity,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() = viewModel.onProductClick(product)
}
