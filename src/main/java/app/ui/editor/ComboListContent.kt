/*
 * ProductResults chooses a two-column grid in landscape and a single list otherwise. Both layouts
 * add items through extension functions on their lazy scope. Each of these reads visibleProducts()
 * and hasMore from the same state and keys every item by product id. While more pages exist, each
 * layout adds a "Load more" button that calls viewModel::loadMore. The grid shows ProductCard and
 * the list shows ProductRow.
 */
package app.ui.editor

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/** Shows the products as a grid in landscape and as a list otherwise. */
@Composable
fun ProductResults(viewModel: ProductsViewModel, state: State<ProductsUiState>) {
    // Reading LocalConfiguration makes a rotation recompose this function and swap the layout.
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        LazyVerticalGrid(columns = GridCells.Fixed(2)) {
            productGridItems(viewModel, state)
        }
    } else {
        LazyColumn {
            productListItems(viewModel, state)
        }
    }
}

/** Product cards, followed by a full-width "load more" button while more pages exist. */
fun LazyGridScope.productGridItems(viewModel: ProductsViewModel, state: State<ProductsUiState>) {
    val products = state.value.visibleProducts()
    // Lazy layout keys must be unique, so two visible products with the same id would fail here.
    items(products, key = { it.id }) { product ->
        ProductCard(product, viewModel, state)
    }
    if (state.value.hasMore) {
        // Spanning maxLineSpan stretches the button across both grid columns instead of leaving it
        // in one cell.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Button(onClick = viewModel::loadMore, modifier = Modifier.fillMaxWidth()) {
                Text("Load more")
            }
        }
    }
}

/** Product rows, followed by a "load more" button while more pages exist. */
fun LazyListScope.productListItems(viewModel: ProductsViewModel, state: State<ProductsUiState>) {
    val products = state.value.visibleProducts()
    // The rows use the same id keys as the grid cards, so the two lists stay consistent.
    items(products, key = { it.id }) { product ->
        ProductRow(product, viewModel, state)
    }
    if (state.value.hasMore) {
        item {
            // The list button adds 12dp padding all round, which the grid button has no need for.
            Button(onClick = viewModel::loadMore, modifier = Modifier.fillMaxWidth().padding(12.dp)) {
                Text("Load more")
            }
        }
    }
}
