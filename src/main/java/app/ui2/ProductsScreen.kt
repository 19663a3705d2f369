/*
 * Shows the product catalogue as a searchable list backed by ProductsViewModel's state flow.
 * Typing in the search bar goes to setQuery, Load more asks for the next page, and tapping a row
 * stores that product as the selected one, which opens a dialog offering Edit, Variations and
 * Combo. Each choice first clears the selection so the dialog goes away, then hands the product id
 * to the caller's navigation callback.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.editor.ProductsViewModel
import components.formatAmount

/**
 * The products route's screen (job 34): the catalogue's products, searched and paged; a product
 * opens its edit, variations or combo editor, and + adds one.
 */
@Composable
fun ProductsScreen(
    onBack: () -> Unit,
    onAddProduct: () -> Unit,
    onEditProduct: (Long) -> Unit,
    onVariations: (Long) -> Unit,
    onCombo: (Long) -> Unit,
    viewModel: ProductsViewModel = hiltViewModel(),
) {
    // collectAsState redraws the screen on each new state the view model emits.
    val state by viewModel.stateFlow.collectAsState()
    // The add button appears only while state.canEditCatalogue is true.
    ScreenScaffold(
        title = "Products",
        onBack = onBack,
        onSearch = viewModel::setQuery,
        floatingActionButton = {
            if (state.canEditCatalogue) FloatingActionButton(onClick = onAddProduct) { Icon(Icons.Default.Add, "Add product") }
        },
    ) {
        LazyColumn {
            items(state.filteredProducts()) { product ->
                Column(Modifier.fillMaxWidth().clickable { viewModel.selectProduct(product) }.padding(horizontal = 16.dp, vertical = 10.dp)) {
                    Text(product.name, style = MaterialTheme.typography.bodyLarge)
                    // listOfNotNull drops a missing SKU and, for untracked products, the stock
                    // part. For example, SKU A1 with stock 100.00 gives A1 · price · Stock 100,
                    // because stripTrailingZeros followed by toPlainString avoids the 1E+2 form.
                    Text(listOfNotNull(product.sku, state.currencySymbol + formatAmount(product.sellPriceIncTax),
                        if (product.enableStock) "Stock " + product.qtyAvailable.stripTrailingZeros().toPlainString() else null).joinToString(" · "),
                        style = MaterialTheme.typography.bodySmall)
                }
                HorizontalDivider()
            }
            // Load more is the list's last item and shows only while hasMore is true.
            if (state.hasMore) item { TextButton(onClick = viewModel::loadMore) { Text("Load more") } }
        }
    }
    // The dialog exists only while a product is selected, and every way of closing it calls
    // selectProduct(null).
    state.selected?.let { product ->
        AlertDialog(
            onDismissRequest = { viewModel.selectProduct(null) },
            title = { Text(product.name) },
            text = {
                Column {
                    TextButton(onClick = { viewModel.selectProduct(null); onEditProduct(product.productId) }) { Text("Edit") }
                    TextButton(onClick = { viewModel.selectProduct(null); onVariations(product.productId) }) { Text("Variations") }
                    TextButton(onClick = { viewModel.selectProduct(null); onCombo(product.productId) }) { Text("Combo") }
                }
            },
            confirmButton = { TextButton(onClick = { viewModel.selectProduct(null) }) { Text("Close") } },
        )
    }
}
