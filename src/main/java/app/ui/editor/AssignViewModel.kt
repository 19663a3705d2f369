/*
 * Drives a product-creation form together with an inline editor for a new category. formState
 * holds an AddProductUiState. Every setter goes through update, which copies the current value. At
 * construction, the category list and the config flow are fed into two ProductFormUpdateLambda
 * variants, and tax rates are loaded once. save checks canSave, marks the form as saving, calls
 * writes.createProduct on viewModelScope and writes the outcome back. selectedState is null while
 * the category editor is closed: startNewCategory opens it, and saveNewCategory creates the
 * category, closes the editor and selects the new category.
 */
package app.ui.editor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.onEach
import flows.updateState
import app.sync.CatalogueRepository
import app.sync.CatalogueService
import app.db.InventoryDocCacheSource
import app.db.ProductDao
import sync.SyncCoordinator
import sync.SyncRequestFactory
import flows.StateFlowFactory
import kotlinx.coroutines.launch
import events.EventBus as ScanEventBus
import zw.co.intuitone.pos.core.session.SessionStore

class AssignViewModel(
    context: Context,
    catalog: CatalogueRepository,
    val writes: CatalogueService,
    builder: SyncRequestFactory,
    val outboxDao: ProductDao,
    session: SessionStore,
    val realtimeSync: SyncCoordinator,
    val taxDao: InventoryDocCacheSource,
    scanBus: ScanEventBus
) : ViewModel() {

    val context = context
    /**
     * The blank starting form. Every later state is a copy derived from this value.
     */
    val formState = StateFlowFactory.mutableStateFlow(AddProductUiState("", "", "", "", null, null, null, true, "", "", "", "", emptyList(), emptyList(), "$", false, false, null, null))
    val formFlow = StateFlowFactory.asStateFlow(formState)

    val scanEvents = scanBus.events

    val selectedState = StateFlowFactory.mutableStateFlow<NewCategoryState?>(null)
    val selectedFlow = StateFlowFactory.asStateFlow(selectedState)

    init {
        val storeFlow = catalog.categoryDao.observeAll()
        val firstUpdater = ProductFormUpdateLambda(this, 0)
        StateFlowFactory.launchIn(storeFlow.onEach(firstUpdater), viewModelScope)
        val changes = catalog.observeConfig()
        val secondUpdater = ProductFormUpdateLambda(this, 1)
        StateFlowFactory.launchIn(changes.onEach(secondUpdater), viewModelScope)
        // Tax rates are fetched once, after the flow collectors are started, and merged into
        // whatever form state exists at that moment.
        viewModelScope.launch { val rates = taxDao.getAll(); formState.value = formState.value.copy(taxRates = rates) }
    }

    /**
     * The text goes into the barcode field. The screen's search input and onBarcode both end up
     * here.
     */
    fun setQuery(v: String) {
        val formState = this.formState
        val next = (formState.value as AddProductUiState).copy(barcode = v)
        formState.updateState(null, next)
    }

    /** Barcodes from the scanner, under the name the screen collects them by. */
    val scans get() = scanEvents

    /** A scanned barcode fills the barcode field. */
    fun onBarcode(code: String) = setQuery(code)

    /**
     * Reads the current form, applies the change and stores the result. Each setter below uses
     * this.
     */
    private fun update(change: AddProductUiState.() -> AddProductUiState) {
        formState.value = formState.value.change()
    }

    fun setName(v: String) = update { copy(name = v) }

    fun setSku(v: String) = update { copy(sku = v) }

    /**
     * Keeps only digits and dots, so "1,250.00" becomes "1250.00". Several dots are kept as well:
     * "1.2.3" passes through unchanged and would then fail to parse in save, ending in onFailure,
     * if canSave lets it through.
     */
    fun setSellPrice(v: String) = update { copy(sellPrice = v.filter { c -> c.isDigit() || c == '.' }) }

    fun setPurchasePrice(v: String) = update { copy(purchasePrice = v.filter { c -> c.isDigit() || c == '.' }) }

    fun selectCategory(id: Long?) = update { copy(categoryId = id) }

    fun setTrackStock(v: Boolean) = update { copy(trackStock = v) }

    fun setOpeningStock(v: String) = update { copy(openingStock = v) }

    fun setAlertQuantity(v: String) = update { copy(alertQuantity = v) }

    fun setDescription(v: String) = update { copy(description = v) }

    /**
     * Saves the product on this device and queues it for the back end ("product" outbox row);
     * it syncs when a connection is there.
     */
    fun save() {
        // The form is captured before the launch, so edits made while the save runs do not change
        // what is sent.
        val form = formState.value
        if (!form.canSave) return
        // saving is set and any old message is cleared before the write starts.
        update { copy(saving = true, message = null) }
        viewModelScope.launch {
            // A blank or malformed sellPrice throws inside this block and is reported through
            // onFailure. The other numeric fields turn into null instead of throwing. category is
            // null when no loaded category has the chosen id.
            val result = runCatching {
                writes.createProduct(
                    name = form.name,
                    sellPrice = form.sellPrice.trim().toBigDecimal(),
                    purchasePrice = form.purchasePrice.trim().toBigDecimalOrNull(),
                    category = form.categories.firstOrNull { it.id == form.categoryId },
                    unitId = form.unitId,
                    sku = form.sku,
                    barcode = form.barcode,
                    enableStock = form.trackStock,
                    openingStock = form.openingStock.trim().toBigDecimalOrNull(),
                    alertQuantity = form.alertQuantity.trim().toBigDecimalOrNull(),
                    description = form.description,
                )
            }
            // On success, saved and the created product's clientUuid are recorded. On failure,
            // saving is cleared and the error text is shown, with a fixed sentence used when the
            // error has no message.
            result.onSuccess { product ->
                update { copy(saving = false, saved = true, message = "${product.name} saved.", lastCreatedUuid = product.clientUuid) }
            }.onFailure { error ->
                update { copy(saving = false, message = error.message ?: "The product could not be saved.") }
            }
        }
    }

    /** Opens the new-category form over the product form. */
    fun startNewCategory() {
        selectedState.value = NewCategoryState("", false, null)
    }

    fun onNewCategoryName(v: String) {
        // Does nothing while the editor is closed, because copy on null yields null. Typing clears
        // any earlier error.
        selectedState.value = selectedState.value?.copy(name = v, error = null)
    }

    fun cancelNewCategory() {
        selectedState.value = null
    }

    /** Creates the category (queued for the back end) and files the new product under it. */
    fun saveNewCategory() {
        // Returns without action when no editor is open.
        val editor = selectedState.value ?: return
        selectedState.value = editor.copy(saving = true, error = null)
        viewModelScope.launch {
            // The category is created from the name alone, with both other arguments null.
            runCatching { writes.createCategory(editor.name, null, null) }
                .onSuccess { category ->
                    selectedState.value = null
                    update { copy(categoryId = category.id) }
                    // followNewCategory receives accessors for the category list and the current
                    // categoryId, plus a setter that writes a categoryId back through update.
                    formState.followNewCategory(category, { categories }, { categoryId }) { id -> update { copy(categoryId = id) } }
                }
                .onFailure { error -> selectedState.value = editor.copy(saving = false, error = error.message) }
        }
    }
}
