package app.pos.ui

import app.db.ProductCacheEntity
import app.settings.ViewMode
import app.settings3.BannerStateValue

/** POS ana ekranının UI durumu. */
data class PosHomeUiState(
    val query: String,
    val selectedCategoryId: Long?,
    val favoritesOnly: Boolean,
    val categories: List<Any>,
    val products: List<Any>,
    val cartCount: Int,
    val cartTotal: String,
    val currencySymbol: String,
    val online: Boolean,
    val catalogEmpty: Boolean,
    val catalogReady: Boolean,
    val syncing: Boolean,
    val message: String?,      // null = yok
    val shiftOpen: Boolean?,
    val shiftLoading: Boolean,
    val messageDetail: String?, // null = yok
    val openingShift: Boolean,
    val heldCount: Int,        // askıdaki satış sayısı
    val pendingProduct: ProductCacheEntity?, // null = yok
    val negativeStockPrompt: ProductCacheEntity?, // null = yok
    val openShiftStep: Int,
    val openShiftAmount: String,
    val syncMessage: String?, // null = yok
    val discountOpen: Boolean,
    val customerPickerOpen: Boolean,
    val customerQuery: String,
    val customerResults: List<Any>,
    val attachedCustomer: String?, // null = yok
    val features: BannerStateValue,
    val layout: ViewMode,
    val cameraScanEnabled: Boolean,
    val refreshing: Boolean = false,
    val noPendingJobs: Boolean = true,
    val error: String? = null,
    val errorTechnicalDetail: String? = null,
    val info: String? = null,
    val customersLoading: Boolean = false,
)

/** The name the POS home's action lambdas read the state under. */
typealias SalesUiState = PosHomeUiState
