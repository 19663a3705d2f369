/*
 * ProductsContent stacks a search field, a row of stock filter chips, a horizontally scrolling row
 * of category chips and the product results. All of them read one ProductsUiState and change it
 * only through ProductsViewModel calls. Each chip works out whether it is selected by comparing
 * the state with its own value, so the UI keeps no selection of its own. A tap asks the view model
 * for new state, and the next recomposition redraws the chips. The results are composed inside
 * LoadStateContainer, which is handed the load state and viewModel::reload.
 */
package app.ui.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.RenderPhase as LoadStateContainer
import components.SearchField
import app.ui.editor.OrderFilter as StockFilter
import app.ui.theme.AppColors

/** Search field, stock filter, category chips and the product results. */
@Composable
fun ProductsContent(viewModel: ProductsViewModel, state: State<ProductsUiState>, modifier: Modifier) {
    // The caller's modifier applies only to the outer column; each inner row starts from a fresh
    // Modifier.
    Column(modifier) {
        SearchField(
            state.value.query,
            viewModel::setQuery,
            "Search name, SKU, sub-SKU or barcode",
            Modifier.padding(12.dp),
        )
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Stock", color = AppColors.textMuted, style = MaterialTheme.typography.labelLarge)
            // There is one chip per StockFilter entry, so a new entry gets a chip with no change
            // here.
            for (filter in StockFilter.entries) {
                FilterChip(
                    selected = state.value.stockFilter == filter,
                    onClick = { viewModel.setStockFilter(filter) },
                    label = { Text(filter.label) },
                )
            }
        }
        LazyRow(
            modifier = Modifier.padding(vertical = 8.dp),
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // "All" chip clears the category selection
            item {
                // This chip is selected only while selectedCategory is null, so it and a category
                // chip are never both selected.
                FilterChip(
                    selected = state.value.selectedCategory == null,
                    onClick = { viewModel.selectCategory(null) },
                    label = { Text("All") },
                )
            }
            // The chips compare selectedCategory with category.id, so the state holds the id
            // rather than the category object.
            items(state.value.categories) { category ->
                FilterChip(
                    selected = state.value.selectedCategory == category.id,
                    onClick = { viewModel.selectCategory(category.id) },
                    label = { Text(category.name) },
                )
            }
        }
        // ProductResults is composed only as this container's content, and it reads the same state
        // as the controls above it.
        LoadStateContainer(state.value.loadState, viewModel::reload) {
            ProductResults(viewModel, state)
        }
    }
}
