package app.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.db.CategoryCacheEntity
import app.db.ProductCacheEntity
import app.pos.ui.PosHomeUiState
import app.pos.ui.SalesViewModel
import app.settings.ViewMode
import app.ui2.ProductCard
import app.ui2.ProductListItem
import app.ui2.ProductSummaryRow
import app.ui2.ShiftCheckingIndicator
import app.ui2.ShiftRequiredMessage
import app.ui2.showCatalogueState

/**
 * The POS home's body: the shift check, the catalogue to download, or the products to sell
 * (search box while [showMenuPanel], category chips, the products in the chosen layout) above the
 * cart summary that opens the cart.
 */
@Composable
fun ShopContent(
    state: PosHomeUiState,
    onOpenCart: () -> Unit,
    onOpenProducts: () -> Unit,
    onOpenReports: () -> Unit,
    showMenuPanel: Boolean,
    onDismissMenu: () -> Unit,
    viewModel: SalesViewModel,
    innerPadding: PaddingValues,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
) {
    Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
        val notice = state.error ?: state.message
        val info = state.info ?: state.messageDetail
        if (notice != null || info != null) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
                Column(modifier = Modifier.weight(1f)) {
                    notice?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    info?.let { Text(it) }
                }
                TextButton(onClick = viewModel::dismissMessage) { Text("OK") }
            }
        }
        when {
            state.shiftLoading -> ShiftCheckingIndicator()
            // An unknown shift (null) counts as not open: only an open one lets the products through.
            state.features.shiftsRequired && state.shiftOpen != true ->
                ShiftRequiredMessage(onOpenShift = viewModel::startOpenShift, hint = state.error, body = null)
            state.catalogEmpty || (state.refreshing && state.products.isEmpty()) -> showCatalogueState(
                isDownloading = state.refreshing,
                isEmpty = false,
                detail = state.errorTechnicalDetail,
                hint = null,
                onRetry = viewModel::refreshCatalogue,
            )
            else -> {
                if (showMenuPanel) {
                    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
                        OutlinedTextField(
                            value = state.query,
                            onValueChange = viewModel::setQuery,
                            placeholder = { Text("Name, SKU or barcode") },
                            singleLine = true,
                            modifier = Modifier.weight(1f).focusRequester(focusRequester),
                        )
                        TextButton(onClick = { viewModel.setQuery(""); keyboardController?.hide(); onDismissMenu() }) { Text("Close") }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    FilterChip(selected = !state.favoritesOnly && state.selectedCategoryId == null, onClick = { viewModel.selectCategory(null) }, label = { Text("All") })
                    FilterChip(selected = state.favoritesOnly, onClick = viewModel::showFavorites, label = { Text("Favorites") })
                    state.categories.filterIsInstance<CategoryCacheEntity>().forEach { category ->
                        FilterChip(
                            selected = state.selectedCategoryId == category.id,
                            onClick = { viewModel.selectCategory(category.id) },
                            label = { Text(category.name) },
                        )
                    }
                }
                val products = state.products.filterIsInstance<ProductCacheEntity>()
                val modifier = Modifier.weight(1f).fillMaxWidth()
                when (state.layout) {
                    ViewMode.LIST -> LazyColumn(modifier = modifier) {
                        items(products, key = { it.variationId }) { product ->
                            ProductListItem(product, state.currencySymbol) { viewModel.onProductClick(product) }
                        }
                    }
                    else -> LazyVerticalGrid(
                        columns = GridCells.Adaptive(if (state.layout == ViewMode.GRID) 120.dp else 96.dp),
                        modifier = modifier,
                        contentPadding = PaddingValues(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        items(products, key = { it.variationId }) { product ->
                            if (state.layout == ViewMode.GRID) {
                                ProductCard(product, state.currencySymbol) { viewModel.onProductClick(product) }
                            } else {
                                ProductSummaryRow(product, state.currencySymbol) { viewModel.onProductClick(product) }
                            }
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    TextButton(onClick = viewModel::openDrawer) { Text("Open drawer") }
                    TextButton(onClick = viewModel::refreshCatalogue, enabled = !state.refreshing) {
                        Text(if (state.refreshing) "Updating products..." else "Refresh products")
                    }
                    Button(onClick = onOpenCart, modifier = Modifier.weight(1f)) {
                        Text("View Items (${state.cartCount})  ${state.currencySymbol}${state.cartTotal}")
                    }
                }
            }
        }
    }
}
