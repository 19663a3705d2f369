package app.pos.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.CustomerCacheEntity
import app.db.ProductCacheEntity
import app.network.NetworkStatusMonitor
import app.settings.SettingsStore
import app.settings.ViewMode
import app.settings3.BannerStateValue
import app.settings3.parseFeatureFlags
import app.sync.CatalogueRepository
import app.sync.HeldSaleRepository
import app.sync.ShiftCloseRepository
import cart.DiscountType
import cart.TransactionDiscount
import events.EventBus
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pos.model.Invalid
import pos.model.Weighed
import pos.model.WeightBarcodeTemplate
import printer.ReceiptPrinter
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*
import zw.co.intuitone.pos.data.sync.SyncWorker

/**
 * The POS home: the catalogue to sell from (category chips, favourites, search), the scanned codes,
 * the active cart's summary, the add-product sheet, the total discount, the attached customer, the
 * shift check and the cash drawer. Each observed source is applied to [uiState] by
 * [StateUpdateLambda]; the one-shot actions run through [PosActionLambda].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SalesViewModel(
    val appContext: Context,
    val catalog: CatalogueRepository,
    val cartRepository: HeldSaleRepository,
    val shiftRepository: ShiftCloseRepository,
    val printer: ReceiptPrinter,
    val prefs: SettingsStore,
    val session: SessionStore,
    eventBus: EventBus,
    val network: NetworkStatusMonitor,
) : ViewModel() {

    val uiState = MutableStateFlow(
        PosHomeUiState(
            query = "", selectedCategoryId = null, favoritesOnly = false, categories = emptyList(),
            products = emptyList(), cartCount = 0, cartTotal = "0.00", currencySymbol = "$",
            online = network.isConnected(), catalogEmpty = false, catalogReady = false, syncing = false,
            message = null, shiftOpen = null, shiftLoading = true, messageDetail = null, openingShift = false,
            heldCount = 0, pendingProduct = null, negativeStockPrompt = null, openShiftStep = 0,
            openShiftAmount = "", syncMessage = null, discountOpen = false, customerPickerOpen = false,
            customerQuery = "", customerResults = emptyList(), attachedCustomer = null,
            features = BannerStateValue.DEFAULT, layout = prefs.settings.homeScreenLayout,
            cameraScanEnabled = prefs.settings.useCameraToScanBarcode,
        ),
    )
    val uiStateFlow: StateFlow<PosHomeUiState> = uiState.asStateFlow()

    /** Codes read by the keyboard-wedge scanner while the home screen collects them. */
    val scans: Flow<String> = eventBus.events

    /** The open-shift dialog to show again once a shift is opened elsewhere (the task menu). */
    val dialogOpen = MutableStateFlow<Any?>(null)
    val pendingReload = MutableStateFlow(false)

    init {
        val scope = viewModelScope
        scope.launch { cartRepository.observeHeldSales().collectLatest(update(0)) }
        scope.launch { prefs.stateCopy.collectLatest(update(1)) }
        scope.launch { catalog.observeConfig().map { parseFeatureFlags(it?.featuresJson) }.collectLatest(update(2)) }
        scope.launch { catalog.categoryDao.observeAll().collectLatest(update(4)) }
        scope.launch { catalog.observeConfig().collectLatest(update(5)) }
        scope.launch { cartRepository.cartFlow.collectLatest(update(6)) }
        scope.launch { network.isOnlineState.onEach { online -> uiState.update { it.copy(online = online) } }.collectLatest(SyncTriggerLambda(1, this@SalesViewModel)) }
        scope.launch { catalog.productDao.observeCache().collect { count -> uiState.update { it.copy(catalogEmpty = count == 0) } } }
        scope.launch {
            uiState.map { Triple(it.query, it.selectedCategoryId, it.favoritesOnly) }
                .distinctUntilChanged()
                .flatMapLatest { (query, categoryId, favoritesOnly) -> shopProducts(query, categoryId, favoritesOnly) }
                .collectLatest(update(3))
        }
        scope.launch { PosActionLambda(1, this@SalesViewModel).invoke(null) }
    }

    /** The collector that applies an observed value to the state; [case] says which fields. */
    @Suppress("UNCHECKED_CAST")
    private fun update(case: Int) = StateUpdateLambda(this, null, case) as suspend (Any?) -> Unit

    /**
     * The cached products of [categoryId] matching [query] that this shop sells, at the shop's
     * price; only favourites when [favoritesOnly].
     */
    private fun shopProducts(query: String, categoryId: Long?, favoritesOnly: Boolean): Flow<List<ProductCacheEntity>> =
        catalog.productDao.searchProducts(categoryId, query.trim()).map { rows ->
            val states = catalog.db.outboxDao().getByLocation(session.businessId, session.locationId)
                .associateBy { it.variationId }
            rows.filter { !favoritesOnly || it.isFavorite }.mapNotNull { product ->
                states[product.variationId]?.takeIf { it.availableForSale && it.productId == product.productId }
                    ?.let { product.withSellPriceIncTax(it.effectivePrice) }
            }
        }

    fun setQuery(query: String) = uiState.update { it.copy(query = query) }

    fun selectCategory(categoryId: Long?) = uiState.update { it.copy(selectedCategoryId = categoryId, favoritesOnly = false) }

    fun showFavorites() = uiState.update { it.copy(favoritesOnly = true, selectedCategoryId = null) }

    /** A tapped product opens the add sheet; one out of stock under a manager-override policy asks first. */
    fun onProductClick(product: ProductCacheEntity) {
        viewModelScope.launch {
            val policy = catalog.refreshCustomers()?.negativeStockPolicy
            val available = product.qtyAvailable.toBigDecimalOrNull() ?: BigDecimal.ZERO
            if (policy == "MANAGER_OVERRIDE" && product.enableStock && available.signum() <= 0) {
                uiState.update { it.copy(negativeStockPrompt = product) }
            } else {
                uiState.update { it.copy(pendingProduct = product) }
            }
        }
    }

    fun dismissNegativeStock() = uiState.update { it.copy(negativeStockPrompt = null) }

    fun confirmNegativeStock() = uiState.update { it.copy(pendingProduct = it.negativeStockPrompt, negativeStockPrompt = null) }

    fun dismissQuantityModal() = uiState.update { it.copy(pendingProduct = null) }

    /** The add sheet's Add: the line goes into the cart at the listed price, or is refused. */
    fun commitPendingProduct(quantity: BigDecimal, unitPrice: BigDecimal, discountAmount: BigDecimal, discountType: DiscountType, remark: String?) =
        DiscountChangeHandler(5, this, SalesViewModel::class.java, "commitPendingProduct",
            "commitPendingProduct(Ljava/math/BigDecimal;Ljava/math/BigDecimal;Ljava/math/BigDecimal;Lcart/DiscountType;Ljava/lang/String;)V", 0)
            .invoke(quantity, unitPrice, discountAmount, discountType, remark)

    /** The till is locked while no shift is open where shifts are in use. */
    fun isLocked(): Boolean = uiState.value.features.shiftsRequired && uiState.value.shiftOpen == false

    /** A scanned code: a product (or a weighed item) goes into the cart, else a customer is attached. */
    fun onScan(code: String) {
        viewModelScope.launch {
            val scan = if (uiState.value.features.barcodes) WeightBarcodeTemplate.WEIGHT_GRAMS_TEMPLATE.read(code) else null
            when (scan) {
                is Invalid -> showMessage("Scale barcode: " + scan.reason)
                is Weighed -> {
                    val product = lookUp(scan.itemCode).singleOrNull()
                        ?: return@launch showMessage("No scale product for PLU " + scan.itemCode)
                    addProduct(product, scan.quantityKg ?: BigDecimal.ONE, scan.priceOverride)
                    val weight = scan.quantityKg?.let { "  \u00b7  " + it.stripTrailingZeros().toPlainString() + " kg" } ?: ""
                    showMessage("Added " + product.name + weight)
                }
                else -> {
                    val matches = lookUp(code)
                    if (matches.size > 1) {
                        showBarcodeMatches(code)
                        showMessage("Code " + code + " belongs to " + matches.size +
                            " products - tap the one being sold. Ask a manager to give each its own barcode.")
                    } else if (matches.size == 1) {
                        addProduct(matches.single(), BigDecimal.ONE, null)
                    } else {
                        val customer = catalog.customerDao.fetchConfigDelta(code).firstOrNull()
                            ?: return@launch showMessage("No product or customer for barcode " + code)
                        selectCustomer(customer)
                        showMessage("Customer " + customer.name + " added to the receipt")
                    }
                }
            }
        }
    }

    /** The products this shop sells whose SKU, sub-SKU or barcode is [code], at the shop's price. */
    private suspend fun lookUp(code: String): List<ProductCacheEntity> =
        catalog.productDao.selectByText(code).mapNotNull { catalog.resolveVariation(it) }

    /** Puts [quantity] of [product] into the cart, at [price] when the code carried one. */
    suspend fun addProduct(product: ProductCacheEntity, quantity: BigDecimal, price: BigDecimal?) =
        applyPromotion(product, price ?: BigDecimal(product.sellPriceIncTax), quantity, BigDecimal.ZERO, DiscountType.FIXED, "")

    /** Lists the products a shared code belongs to, for the cashier to pick one. */
    fun showBarcodeMatches(code: String) = setQuery(code)

    private fun showMessage(message: String) = uiState.update { it.copy(message = message) }

    fun openDiscount() = uiState.update { it.copy(discountOpen = true) }

    fun dismissDiscount() = uiState.update { it.copy(discountOpen = false) }

    /** A discount on the whole sale: [amount] off, or [amount] percent when [type] is PERCENT. */
    fun applyTotalDiscount(amount: String, type: String) {
        val value = amount.toBigDecimalOrNull()
            ?: return uiState.update { it.copy(message = "Enter the discount as a number.") }
        cartRepository.updateCart { it.withTransactionDiscount(TransactionDiscount(value, DiscountType.valueOf(type))) }
        uiState.update { it.copy(discountOpen = false) }
    }

    fun openCustomerPicker() {
        uiState.update { it.copy(customerPickerOpen = true) }
        searchCustomers(uiState.value.customerQuery)
    }

    fun dismissCustomerPicker() = uiState.update { it.copy(customerPickerOpen = false) }

    fun searchCustomers(query: String) {
        uiState.update { it.copy(customerQuery = query) }
        viewModelScope.launch {
            val found = catalog.customerDao.fetchConfig(query.trim())
            uiState.update { if (it.customerQuery == query) it.copy(customerResults = found) else it }
        }
    }

    fun attachCustomer(customerId: Long?, displayName: String) {
        cartRepository.updateCart { it.withCustomer(customerId, displayName) }
        uiState.update { it.copy(customerPickerOpen = false, attachedCustomer = displayName) }
    }

    /** Attaches [customer] to the sale, or with null takes the attached one off. */
    fun selectCustomer(customer: CustomerCacheEntity?) {
        cartRepository.updateCart { it.withCustomer(customer?.id, customer?.name) }
        uiState.update { it.copy(attachedCustomer = customer?.name) }
    }

    fun dismissSyncMessage() = uiState.update { it.copy(syncMessage = null) }

    fun dismissMessage() = uiState.update { it.copy(message = null, messageDetail = null) }

    fun onOpenShiftAmount(amount: String) = uiState.update { it.copy(openShiftAmount = amount) }

    fun startOpenShift() = uiState.update { it.copy(openShiftStep = 1, openShiftAmount = "") }

    fun dismissOpenShift() = uiState.update { it.copy(openShiftStep = 0) }

    fun confirmOpenShiftAmount() = uiState.update {
        if (it.openShiftAmount.toBigDecimalOrNull() == null) it.copy(message = "Enter the opening cash amount.") else it.copy(openShiftStep = 2, message = null)
    }

    fun commitOpenShift() {
        val amount = uiState.value.openShiftAmount.toBigDecimalOrNull() ?: return
        uiState.update { it.copy(openShiftStep = 0, openingShift = true) }
        viewModelScope.launch {
            val result = shiftRepository.openShift(amount)
            uiState.update { it.copy(openingShift = false) }
            PosActionLambda(1, this@SalesViewModel).invoke(result)
        }
    }

    /** ESC p to the printer's drawer port. */
    fun openDrawer() {
        viewModelScope.launch { PosActionLambda(2, this@SalesViewModel).invoke(null) }
    }

    /** Loads the catalogue when none is cached, else refreshes the payment config. */
    fun refreshCatalogue() {
        uiState.update { it.copy(refreshing = true) }
        viewModelScope.launch { PosActionLambda(4, this@SalesViewModel).invoke(null) }
    }

    /** Permissions come down with the next sync's bootstrap. */
    fun refreshPermissions() = SyncWorker.scheduleSyncNow(appContext)

    fun setLayout(layout: ViewMode) = uiState.update { it.copy(layout = layout) }
}
