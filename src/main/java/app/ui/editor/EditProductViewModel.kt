package app.ui.editor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.ProductCacheEntity
import app.db.SetupRepository
import app.sync.CatalogueRepository
import app.sync.CatalogueService
import sync.SyncCoordinator
import sync.SyncRequestFactory
import tb.MutableStateFlow
import tb.asStateFlow
import tb.launchIn
import tb.onEach
import zw.co.intuitone.pos.core.session.SessionStore

class EditProductViewModel(
    context: Context,
    catalog: CatalogueRepository,
    val writes: CatalogueService,
    val builder: SyncRequestFactory,
    val productDao: SetupRepository,
    realtimeSync: SyncCoordinator,
    private val session: SessionStore,
) : ViewModel() {

    var initialized = false
    var product: ProductCacheEntity? = null

    /**
     * It starts as loading with productId 0, so isValid stays false until a product is loaded into
     * the state.
     */
    val uiState = MutableStateFlow(
        EditProductUiState(
            productId = 0L,
            loading = true,
            loaded = false,
            name = "",
            sku = "",
            barcode = "",
            sellPrice = "",
            purchasePrice = "",
            categoryId = null,
            categories = emptyList(),
            qtyAvailable = "0",
            currencySymbol = "$",
            pendingSync = false,
            newCategoryOpen = false,
            newCategoryName = "",
            newCategorySaving = false,
            newCategoryError = null,
            saving = false,
            saved = false,
            message = null,
        ),
    )

    /**
     * Read-only view for the UI, while updates write to uiState.
     */
    val state = uiState.asStateFlow()

    /**
     * Both collectors run in viewModelScope and stop when the ViewModel is cleared. Categories and
     * the currency symbol update independently of each other.
     */
    init {
        catalog.categoryDao.observeAll()
            .onEach(CatalogSyncCollector(this, 0)::collect)
            .launchIn(viewModelScope)
        catalog.observeConfig()
            .onEach(CatalogSyncCollector(this, 1)::collect)
            .launchIn(viewModelScope)
    }

    /**
     * A primary store id of zero or less always gives false, even for admins. Otherwise, admin
     * status or the "product.update" permission is enough.
     */
    fun needsProductSync(): Boolean = session.primaryStoreId > 0 &&
        (session.isAdmin || arrayOf("product.update").any { session.permissions.contains(it) })
}
