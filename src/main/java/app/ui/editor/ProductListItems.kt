package app.ui.editor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.model.ProductSummary
import screens.ProductEntryScreens

/** A product's grid card in the products list; a tap selects it. */
@Composable
fun ProductCard(product: ProductSummary, viewModel: ProductsViewModel, state: State<ProductsUiState>) =
    ProductEntryScreens.productEntryCard(product, state.value.currencySymbol) { viewModel.selectProduct(product) }

/** A product's row in the products list; a tap selects it. */
@Composable
fun ProductRow(product: ProductSummary, viewModel: ProductsViewModel, state: State<ProductsUiState>) =
    ProductEntryScreens.productEntry(product, state.value.currencySymbol) { viewModel.selectProduct(product) }
