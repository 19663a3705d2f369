/*
 * Drives the edit-product screen through one MutableStateFlow of EditProductUiState, which every
 * edit replaces with a copy. loadState fills the form from the cached product, and save queues a
 * product_update outbox entry before writing the edited row back to the cache. Categories and the
 * currency symbol come in from observers started in init. A category created from the form is
 * first selected by its local id, then followed to its synced id.
 */
package app.ui.editor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.ProductCacheEntity
import app.db.ProductRepository2 as SetupRepository
import app.sync.CatalogueRepository
import app.sync.CatalogueService
import sync.SyncCoordinator
import sync.SyncRequestFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.hasAllCapabilities
import zw.co.intuitone.pos.core.session.locationId
import zw.co.intuitone.pos.core.session.permissions
import app.db.CategoryCacheEntity
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.UUID

class EditProductViewModel(
    context: Context,
    catalog: CatalogueRepository,
    val writes: CatalogueService,
    val builder: SyncRequestFactory,
    val productDao: SetupRepository,
    realtimeSync: SyncCoordinator,
    private val session: SessionStore,
) : ViewModel() {

    /**
     * Set by the first loadState call and never cleared; together with productId it decides
     * whether a load is repeated.
     */
    var initialized = false
    /**
     * The cached row as last loaded or saved; save needs it and builds the update from it.
     */
    var product: ProductCacheEntity? = null

    /**
     * Starts as loading with no product; the currency symbol stays "$" until the config flow
     * supplies one.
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

    val state = uiState.asStateFlow()

    init {
        // Both observers run in viewModelScope for the view model's lifetime, each through its own
        // collector instance.
        catalog.categoryDao.observeAll()
            .onEach(CatalogSyncCollector(this, 0)::collect)
            .launchIn(viewModelScope)
        catalog.observeConfig()
            .onEach(CatalogSyncCollector(this, 1)::collect)
            .launchIn(viewModelScope)
    }

    /**
     * True only with a positive location id and either all capabilities or the product.update
     * permission.
     */
    fun needsProductSync(): Boolean = session.locationId > 0 &&
        (session.hasAllCapabilities || arrayOf("product.update").any { session.permissions.contains(it) })

    /** The state, under the name the screen collects it by. */
    val uiStateFlow get() = state

    /** Loads the cached product into the form, once per product. */
    fun loadState(productId: Long) {
        // A second call for the same product does nothing; a different id loads again.
        if (initialized && uiState.value.productId == productId) return
        initialized = true
        viewModelScope.launch {
            val found = productDao.loadProductRow(productId)
            product = found
            // A missing row leaves loaded false, so isValid stays false and save returns early.
            uiState.value = if (found == null) {
                uiState.value.copy(productId = productId, loading = false, loaded = false, message = "Product not found.")
            } else {
                uiState.value.copy(
                    productId = found.productId, loading = false, loaded = true, name = found.name, sku = found.sku.orEmpty(),
                    barcode = found.barcode.orEmpty(), sellPrice = found.sellPriceIncTax, purchasePrice = found.lastPurchaseCost.orEmpty(),
                    categoryId = found.categoryId, qtyAvailable = found.qtyAvailable, pendingSync = found.pendingSync,
                )
            }
        }
    }

    private suspend fun SetupRepository.loadProductRow(productId: Long) = findById(productId)

    fun onName(v: String) { uiState.value = uiState.value.copy(name = v) }

    fun onSku(v: String) { uiState.value = uiState.value.copy(sku = v) }

    fun onBarcode(v: String) { uiState.value = uiState.value.copy(barcode = v) }

    /**
     * Keeps only digits and dots, so "1,234.50" becomes "1234.50"; repeated dots survive and then
     * fail isValid.
     */
    fun onSell(v: String) { uiState.value = uiState.value.copy(sellPrice = v.filter { c -> c.isDigit() || c == '.' }) }

    fun onCategory(id: Long?) { uiState.value = uiState.value.copy(categoryId = id) }

    /**
     * Saves the edit on this device and queues a "product_update" for the back end. A product
     * created here that has not reached the server yet has no server id to update, so it is
     * refused until it syncs.
     */
    fun save() {
        val form = uiState.value
        val current = product ?: return
        if (!form.isValid) return
        if (current.pendingSync) {
            uiState.value = form.copy(message = "This product was created on this terminal and has not reached the server yet.")
            return
        }
        // Setting saving makes isValid false, so a second save while this one runs returns early.
        uiState.value = form.copy(saving = true, message = null)
        viewModelScope.launch {
            val price = form.sellPrice.trim().toBigDecimal()
            // Finds the chosen category's cached row; an id not in the list gives null, and then
            // neither a category id nor a client uuid is sent.
            val category = (form.categories.firstOrNull { (it as? CategoryCacheEntity)?.id == form.categoryId } as? CategoryCacheEntity)
            runCatching {
                // A category not yet synced is sent by its client uuid instead of its id. The
                // default price is flagged only on a numeric change: "10.0" against a cached "10"
                // compares equal. clearCategory is set only when the user removed the product's
                // category.
                val entry = builder.buildProductUpdate(
                    clientUuid = UUID.randomUUID().toString(), productId = current.productId, name = form.name,
                    sellPriceIncTax = price, categoryId = category?.takeUnless { it.pendingSync }?.id, operatorId = writes.operatorId(),
                    categoryClientUuid = category?.takeIf { it.pendingSync }?.clientUuid, sku = form.sku, barcode = form.barcode,
                    updateDefaultSellPrice = price.compareTo(current.sellPriceIncTax.toBigDecimalOrNull() ?: BigDecimal.ZERO) != 0,
                    clearCategory = form.categoryId == null && current.categoryId != null,
                )
                // The outbox entry is queued before the local row is written; a throw from either
                // step reaches onFailure, which resets saving.
                writes.enqueueOutbox(entry)
                val updated = current.copy(
                    name = form.name.trim(), sku = form.sku.trim().ifEmpty { null }, barcode = form.barcode.trim().ifEmpty { null },
                    sellPriceIncTax = price.toPlainString(), categoryId = form.categoryId, categoryName = category?.name,
                    updatedAt = System.currentTimeMillis(),
                )
                productDao.upsertAll(listOf(updated))
                // Keeps the in-memory product in step with the cache, so a later save starts from
                // the saved values.
                product = updated
            }.onSuccess {
                uiState.value = uiState.value.copy(saving = false, saved = true)
            }.onFailure { error ->
                uiState.value = uiState.value.copy(saving = false, message = error.message ?: "The product could not be saved.")
            }
        }
    }

    fun startNewCategory() { uiState.value = uiState.value.copy(newCategoryOpen = true, newCategoryName = "", newCategoryError = null) }

    fun onNewCategoryName(v: String) { uiState.value = uiState.value.copy(newCategoryName = v, newCategoryError = null) }

    fun cancelNewCategory() { uiState.value = uiState.value.copy(newCategoryOpen = false) }

    /** Creates the category (queued for the back end) and files the product under it. */
    fun saveNewCategory() {
        val name = uiState.value.newCategoryName
        uiState.value = uiState.value.copy(newCategorySaving = true)
        viewModelScope.launch {
            runCatching { writes.createCategory(name, null, null) }
                .onSuccess { category ->
                    uiState.value = uiState.value.copy(newCategoryOpen = false, newCategorySaving = false, categoryId = category.id)
                    // Collecting a StateFlow never completes, so this keeps running until
                    // viewModelScope is cancelled. It switches to the synced row's id once that
                    // row appears, but only while the new category is still chosen.
                    uiState.followNewCategory(category, { categories }, { categoryId }) { id -> uiState.value = uiState.value.copy(categoryId = id) }
                }
                .onFailure { error ->
                    uiState.value = uiState.value.copy(newCategorySaving = false, newCategoryError = error.message)
                }
        }
    }
}
