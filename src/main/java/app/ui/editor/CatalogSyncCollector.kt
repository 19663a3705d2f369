/*
 * Copies catalog flow emissions into EditProductViewModel's uiState, each time as a copy of the
 * current state with one field changed: kind 0 takes the item as the category list, and any other
 * kind takes it as the cached config.
 */
package app.ui.editor

import app.db.ConfigCacheEntity

internal class CatalogSyncCollector(
    private val viewModel: EditProductViewModel,
    private val kind: Int,
) {
    suspend fun collect(item: Any?) {
        when (kind) {
            0 -> {
                val categories = item as List<Any?>
                viewModel.uiState.value = viewModel.uiState.value.copy(categories = categories)
            }
            else -> {
                val config = item as ConfigCacheEntity?
                config?.let {
                    val symbol = config.currencySymbol
                    // A null config or a null symbol keeps the previous symbol, which starts as
                    // "$".
                    if (symbol != null) {
                        viewModel.uiState.value = viewModel.uiState.value.copy(currencySymbol = symbol)
                    }
                }
            }
        }
    }
}
