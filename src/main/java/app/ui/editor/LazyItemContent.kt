/*
 * Draws one row of a lazy list. invoke looks up the ProductSummary at the given index in keys and
 * reads the currency symbol from the current UI state. It then shows a full item card for variant
 * 0 or a preview card for any other variant. Each card gets a ScopedActionLambda bound to the view
 * model and that product.
 */
package app.ui.editor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cards.itemCard
import cards.itemCardPreview
import app.model.ProductSummary
import runtime.ObservedState
import java.util.ArrayList

class LazyItemContent(
    val keys: ArrayList<ProductSummary>,
    val callbacks: ProductsViewModel,
    val stateHolder: ObservedState<ProductsUiState>,
    val variant: Int
) : @Composable (Any, Int) -> Unit {

    @Composable
    override fun invoke(scope: Any, index: Int) {
        when (variant) {
            0 -> {
                // The index must lie within keys, otherwise ArrayList throws
                // IndexOutOfBoundsException.
                val product = keys[index]
                val stateForLambda = stateHolder.value
                val currency = stateForLambda.currencySymbol
                val cb = callbacks
                val cbKey = product
                // Keyed on both the view model and the product, so a new handler is built only
                // when either changes.
                val handler = remember(cb, cbKey) { ScopedActionLambda(cb, cbKey, 1) }
                itemCard(
                    p = product,
                    currency = currency,
                    onDelete = handler
                )
            }
            else -> {
                val product = keys[index]
                val stateForLambda = stateHolder.value
                val currency = stateForLambda.currencySymbol
                val cb = callbacks
                val cbKey = product
                val handler = remember(cb, cbKey) { ScopedActionLambda(cb, cbKey, 0) }
                itemCardPreview(
                    p = product,
                    currency = currency,
                    onEdit = handler
                )
            }
        }
    }
}
