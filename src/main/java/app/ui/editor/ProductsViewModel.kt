/*
 * Drives the product list screen by keeping a ProductsUiState in a MutableStateFlow and replacing
 * it with copies as data arrives. Store config, network status and the debounced search text feed
 * into it, and product pages are fetched from ProductPager on the IO dispatcher. reload starts
 * again at page 1 and cancels any running fetch, while loadMore appends the next page. Every fetch
 * reads query and category from the state, so these must be written there before a fetch starts.
 */
package app.ui.editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.forms.EmptyState
import app.forms.EmptyTransferKind
import app.forms.EmptyValue
import app.forms.ErrorState
import app.forms.OfflineState
import app.model.ProductSummary
import app.network.NetworkStatusMonitor
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import app.sync.CatalogueRepository
import app.sync.ProductPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zw.co.intuitone.pos.core.session.PermissionChecker

@OptIn(FlowPreview::class)
class ProductsViewModel(
    val repo: ProductPager,
    catalog: CatalogueRepository,
    networkMonitor: NetworkStatusMonitor,
    permissions: PermissionChecker,
) : ViewModel() {
    /**
     * True when the user holds any one of these four permissions.
     */
    private val canEdit = permissions.hasAny("product.create", "product.update", "category.create", "category.update")

    val uiState = MutableStateFlow(
        ProductsUiState(EmptyTransferKind, "", null, emptyList(), emptyList(), true, OrderFilter.ALL,
            false, false, false, null, "$", canEdit),
    )
    val stateFlow = uiState.asStateFlow()
    val queryState = MutableStateFlow("")
    var page = 1
    private var reloadJob: Job? = null
    private var loadMoreJob: Job? = null

    init {
        // A null config or symbol keeps the current symbol, which starts as "$".
        catalog.observeConfig().onEach { uiState.value = uiState.value.copy(currencySymbol = it?.currencySymbol ?: uiState.value.currencySymbol) }.launchIn(viewModelScope)
        networkMonitor.isOnlineState.onEach { uiState.value = uiState.value.copy(online = it) }.launchIn(viewModelScope)
        // Reloads only after 280 ms without a new value, and not for the same text twice in a row;
        // the initial empty text passes through too, so a second reload follows about 280 ms after
        // the one in init.
        queryState.debounce(280).distinctUntilChanged().onEach { reload() }.launchIn(viewModelScope)
        viewModelScope.launch {
            // On failure the category list simply stays as it was.
            val result = withContext(Dispatchers.IO) { repo.loadCategories() }
            if (result is Success) uiState.value = uiState.value.copy(categories = result.value)
        }
        reload()
    }

    fun loadMore() {
        // Stops a second request while one is running or after the last page has arrived.
        if (uiState.value.loadingMore || !uiState.value.hasMore) return
        uiState.value = uiState.value.copy(loadingMore = true)
        // Advanced before launching, so after reload (page 1) this fetches page 2; a failure steps
        // it back to 1.
        page += 1
        loadMoreJob = viewModelScope.launch {
            // Query and category are captured at launch, so later edits take effect only through
            // reload.
            val state = uiState.value
            val requestedPage = page
            when (val result = withContext(Dispatchers.IO) {
                repo.searchProducts(
                    state.query,
                    state.categoryId,
                    requestedPage,
                )
            }) {
                is Failure -> {
                    // Step back so the failed page is requested again next time.
                    page--
                    uiState.value = uiState.value.copy(loadingMore = false)
                }

                is Success -> uiState.value = uiState.value.copy(
                    loadingMore = false,
                    products = uiState.value.products + result.value.first,
                    hasMore = result.value.second,
                )
            }
        }
    }

    fun selectCategory(categoryId: Long?) {
        uiState.value = uiState.value.copy(categoryId = categoryId)
        reload()
    }

    fun reload() {
        page = 1
        // Cancelling the load-more job keeps an older page from being appended to the fresh list,
        // and clearing loadingMore keeps loadMore from being blocked.
        reloadJob?.cancel()
        loadMoreJob?.cancel()
        uiState.value = uiState.value.copy(phase = EmptyTransferKind, loadingMore = false)
        reloadJob = viewModelScope.launch {
            val state = uiState.value
            val requestedPage = page
            when (val result = withContext(Dispatchers.IO) {
                repo.searchProducts(state.query, state.categoryId, requestedPage)
            }) {
                is Failure -> uiState.value = uiState.value.copy(
                    phase = if (result.error.kind == ErrorKind.NETWORK) OfflineState else ErrorState(result.error.message, result.error.technicalDetail, true),
                )

                is Success -> uiState.value = uiState.value.copy(
                    phase = if (result.value.first.isEmpty()) EmptyState("No products match your filters.") else EmptyValue,
                    products = result.value.first,
                    hasMore = result.value.second,
                )
            }
        }
    }

    fun selectProduct(product: ProductSummary?) {
        uiState.value = uiState.value.copy(selected = product)
    }

    /** The search box text, under the name the screens write it by. */
    val query get() = queryState

    /**
     * The state is written first, so the debounced reload reads the new text; typing alone never
     * fetches before the debounce.
     */
    fun setQuery(q: String) {
        uiState.value = uiState.value.copy(query = q)
        queryState.value = q
    }

    /**
     * No fetch follows: the filter applies only to pages already loaded.
     */
    fun setStockFilter(filter: OrderFilter) {
        uiState.value = uiState.value.copy(stockFilter = filter)
    }

    fun toggleGrid() {
        uiState.value = uiState.value.copy(gridMode = !uiState.value.gridMode)
    }
}
