/*
 * Fills a lazy list or a lazy grid with one entry per product in the current UI state, acting as a
 * function that receives the scope. A pagerIndex of 0 treats the argument as a LazyListScope and
 * calls o; any other index treats it as a LazyGridScope and calls n. Each call receives the
 * product count, an ItemKeyProvider, an IndexedItemLambda tagged LIST or GRID, and a
 * LazyListItemContent wrapped by h.
 */
package app.pos.ui

import app.checkout.IndexedItemLambda
import app.lambdas.KeySelector
import app.pos.remotecalls.ItemKeyProvider
import androidx.compose.foundation.lazy.LazyListScope
import app.lambdas.o
import androidx.compose.foundation.lazy.grid.LazyGridScope
import e1.n
import app.lambda.h
import androidx.compose.runtime.State

class LazyListContent(
    private val uiState: State<PosHomeUiState>,
    private val viewModel: SalesViewModel,
    private val pagerIndex: Int
) : (Any?) -> Unit {
    /**
     * The scope's type must match pagerIndex: a grid scope passed with index 0, or a list scope
     * passed with any other index, fails the cast with a ClassCastException.
     */
    override fun invoke(scope: Any?) {
        when (pagerIndex) {
            0 -> {
                // The products are read from uiState.value once per invoke. The count, key
                // provider, content-type lambda and item content therefore all see the same list.
                val products = uiState.value.products
                (scope as LazyListScope).o(
                    products.size,
                    ItemKeyProvider(
                        25,
                        KeySelector(20),
                        products
                    ),
                    IndexedItemLambda(
                        products,
                        7,
                        ContentTypeLambda.LIST
                    ),
                    h(-632812321, LazyListItemContent(products as List<app.db.ProductCacheEntity>, viewModel, uiState, 0), true)
                )
            }
            else -> {
                val products = uiState.value.products
                (scope as LazyGridScope).n(
                    products.size,
                    ItemKeyProvider(
                        26,
                        KeySelector(21),
                        products
                    ),
                    IndexedItemLambda(
                        products,
                        8,
                        ContentTypeLambda.GRID
                    ),
                    h(699646206, LazyListItemContent(products as List<app.db.ProductCacheEntity>, viewModel, uiState, 1), true)
                )
            }
        }
    }
}
