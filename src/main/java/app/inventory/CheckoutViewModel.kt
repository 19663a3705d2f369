/*
 * Drives the screen that builds an inventory document (goods received, purchase order, stock
 * adjustment or transfer) in a single InvCreateUiState held in a StateFlow. Init starts three
 * coroutines. One mirrors the network status, one reloads the supplier, category and (for
 * transfers) shop lists each time the cached config emits, and one reloads every 30 seconds.
 * Screen events change the state through small setters. addLine turns the picked product and typed
 * input into a DocLineDraft, and save maps the lines to the request for the current kind, sends it
 * only when online, and records the returned id or the error.
 */
package app.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.ProductRepository2 as SetupRepository
import app.model.DocumentType
import app.network.NetworkStatusMonitor
import app.sync.CatalogueRepository
import app.sync.DocumentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.SessionStore
import app.db.ProductCacheEntity
import app.shared.Failure
import app.shared.Success
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import zw.co.intuitone.pos.data.remote.dto.GrnCreateRequest
import zw.co.intuitone.pos.data.remote.dto.GrnLineRequest
import zw.co.intuitone.pos.data.remote.dto.InventoryWriteResponse
import zw.co.intuitone.pos.data.remote.dto.PoCreateRequest
import zw.co.intuitone.pos.data.remote.dto.SaCreateRequest
import zw.co.intuitone.pos.data.remote.dto.TogCreateRequest
import zw.co.intuitone.pos.data.remote.dto.TogLineRequest
import java.math.BigDecimal
import java.util.UUID

class CheckoutViewModel(
    private val repository: DocumentRepository,
    private val catalog: CatalogueRepository,
    private val productDao: SetupRepository,
    private val apiClient: PosApi,
    private val session: SessionStore,
    private val networkMonitor: NetworkStatusMonitor
) : ViewModel() {

    /**
     * Writes through update apply the change to the latest value. Writes that assign value replace
     * the whole state with a copy of a snapshot read earlier.
     */
    private val _state = MutableStateFlow(InvCreateUiState())
    val state: StateFlow<InvCreateUiState> = _state.asStateFlow()

    init {
        // Track online/offline status reactively
        viewModelScope.launch {
            // Copies each online flag into the state, and save reads that flag to decide whether
            // to send.
            networkMonitor.isOnlineState.collect { online ->
                _state.update { it.copy(online = online) }
            }
        }

        // Re-load the lists whenever the cached business config changes.
        viewModelScope.launch {
            // Each emission reloads the lists for the kind current at that moment, not the kind
            // current when collection began.
            catalog.observeConfig().collect {
                loadDataForKind(_state.value.kind)
            }
        }

        // Fallback: poll for fresh catalogue every 30 seconds.
        viewModelScope.launch {
            // The loop ends only when viewModelScope is cancelled, because delay is a cancellation
            // point.
            while (true) {
                kotlinx.coroutines.delay(30_000)
                loadDataForKind(_state.value.kind)
            }
        }
    }

    /**
     * Each call launches a new coroutine. Overlapping calls from a config change, the poll and a
     * kind switch can therefore run at once, and whichever finishes last sets the lists.
     */
    private fun loadDataForKind(kind: DocumentType) {
        viewModelScope.launch {
            val current = _state.value

            // Load suppliers and categories from local catalogue (single snapshot)
            val suppliers = catalog.supplierDao.observeState().first()
                .map { it.id to it.name }
            // As with suppliers, first() takes one snapshot instead of staying subscribed, so
            // later changes arrive only with the next reload.
            val categories = catalog.categoryDao.observeAll().first()
                .map { it.id to it.name }

            // Suppliers and categories are set for every kind, before the transfer check.
            _state.update { it.copy(
                suppliers = suppliers,
                categories = categories
            ) }

            // Transfers also list the remote shops, except the current location
            if (kind != DocumentType.TRANSFER) return@launch
            // A thrown exception, a null body and a null shops list all yield null and go to the
            // error branch.
            val remoteShops = try {
                apiClient.getDeviceOptions().body()?.shops
                    ?.map { it.id to it.name }
            } catch (_: Throwable) { null }
            if (remoteShops != null) {
                // For example, shops (1,A) and (2,B) with session location 2 give locations
                // [(1,A)].
                _state.value = _state.value.copy(
                    locations = remoteShops.filter { it.first != session.getLocationId() }
                )
            } else {
                // The supplier and category lists loaded above stay in place; only the error is
                // set, and clearError removes it.
                _state.update { it.copy(error = "Could not load the destination shops. Check the connection and try again.") }
            }
        }
    }

    /**
     * startStockCount depends on this reset running before it sets its count fields.
     */
    fun setTransferKind(kind: DocumentType) {
        val prev = _state.value
        // Builds the state from defaults. Only currencySymbol and online survive, so selections,
        // lists and search are all cleared before the reload.
        _state.value = InvCreateUiState(
            currencySymbol = prev.currencySymbol,
            online = prev.online,
            kind = kind
        )
        loadDataForKind(kind)
    }

    /**
     * An id of 0 or a blank name is stored as null, so selectSupplier(0, "") clears both fields.
     */
    fun selectSupplier(id: Long, name: String) {
        _state.value = _state.value.copy(
            supplierId = if (id != 0L) id else null,
            supplierName = name.ifBlank { null }
        )
    }

    fun setTextFilter(t: String) {
        // The picked text is the payment type.
        _state.value = _state.value.copy(paymentType = t)
    }

    fun setCountryIso(iso: String) {
        _state.value = _state.value.copy(countryIso = iso)
    }



    /**
     * Old results are cleared at once and the query is stored. The cached lookup then runs with
     * the current category and the trimmed query.
     */
    fun search(q: String) {
        _state.value = _state.value.copy(productResults = emptyList(), productSearch = q)
        viewModelScope.launch {
            // Products come from the cached catalogue, within the chosen category.
            val found = productDao.observeMatches(50, _state.value.categoryId, q.trim()).first()
            // The results are applied only if productSearch still equals q. For example, if the
            // user types "ab" and then "abc", the "ab" results are dropped when they arrive last.
            _state.update { if (it.productSearch == q) it.copy(productResults = found) else it }
        }
    }

    /** The state, under the name the screens write it by. */
    val uiState get() = _state

    /**
     * An id of 0 or a blank name clears the category. The stored search then reruns so that the
     * results follow the new category.
     */
    fun onCategory(id: Long, name: String) {
        _state.update { it.copy(categoryId = id.takeIf { it != 0L }, categoryName = name.ifBlank { null }) }
        search(_state.value.productSearch)
    }

    fun onProductSearch(q: String) = search(q)

    /** A picked product starts with its last purchase cost. */
    fun onProductChosen(product: ProductCacheEntity) {
        // A null last purchase cost leaves the cost field empty.
        _state.update { it.copy(selectedProduct = product, costInput = product.lastPurchaseCost.orEmpty()) }
    }

    fun onQty(v: String) = _state.update { it.copy(qtyInput = v) }

    fun onCost(v: String) = _state.update { it.copy(costInput = v) }

    /**
     * An id of 0 clears the destination, and a transfer saved without one sends 0 as toLocationId.
     */
    fun selectLocation(id: Long, name: String) = _state.update { it.copy(toLocationId = id.takeIf { it != 0L }, toLocationName = name.ifBlank { null }) }

    fun setAdjustmentType(type: String) = _state.update { it.copy(adjustmentType = type) }

    fun setReason(reason: String) = _state.update { it.copy(reason = reason) }

    fun setNotes(notes: String) = _state.update { it.copy(notes = notes) }

    fun setPayAmount(amount: String) = _state.update { it.copy(payAmount = amount) }

    fun setSupplierInvoiceNo(number: String) = _state.update { it.copy(supplierInvoiceNo = number) }

    /** A stock count: an adjustment that overrides the stock with the counted quantities. */
    fun startStockCount() {
        // setTransferKind must run first, because it rebuilds the state from defaults and would
        // otherwise wipe countMode and the fields set on the next line.
        setTransferKind(DocumentType.STOCK_ADJUSTMENT)
        _state.update { it.copy(countMode = true, adjustmentType = "Override", reason = "Stock Count") }
    }

    /**
     * Adds the picked product with the typed quantity and cost, replacing its earlier line. A
     * negative quantity is refused, zero only outside a count; a transfer carries no cost.
     */
    fun addLine() {
        val value = _state.value
        val product = value.selectedProduct ?: return
        // A blank or non-numeric quantity stops here and changes nothing.
        val quantity = value.qtyInput.trim().toBigDecimalOrNull() ?: return
        // For example, -1 is refused, 0 passes only in count mode, and 2.5 always passes.
        if (quantity.signum() < 0 || (quantity.signum() == 0 && !value.countMode)) return
        // Transfers and counts store zero cost. In other kinds, a cost that does not parse also
        // becomes zero instead of stopping the add.
        val cost = if (value.kind == DocumentType.TRANSFER || value.countMode) BigDecimal.ZERO
        else value.costInput.trim().toBigDecimalOrNull() ?: BigDecimal.ZERO
        // The stock on hand is read from the product's cached text and is zero when it cannot be
        // parsed.
        val stock = value.qtyAvailableOf(product)
        val line = DocLineDraft(product.productId, product.variationId, product.name, stock, quantity, cost)
        // Lines are keyed by variationId, so adding the same variation again replaces its line in
        // the same position.
        val index = value.lines.indexOfFirst { it.variationId == product.variationId }
        val lines = if (index >= 0) value.lines.toMutableList().also { it[index] = line } else value.lines + line
        // The picked product, the inputs and the search are cleared so the next product starts
        // fresh.
        _state.value = value.copy(selectedProduct = null, qtyInput = "", costInput = "", lines = lines, productSearch = "", productResults = emptyList())
    }

    /**
     * Removes every line with that variationId.
     */
    fun removeLine(variationId: Long) = _state.update { it.copy(lines = it.lines.filterNot { line -> line.variationId == variationId }) }

    fun clearError() = _state.update { it.copy(error = null) }

    /**
     * Sends the document. A document has to reach the server as it is saved, so offline only an
     * error is set; nothing captured is lost.
     */
    fun save() {
        val value = _state.value
        // Nothing happens unless the state's own canSubmit allows it.
        if (!value.canSubmit) return
        // When offline, only an error is set, and the lines and header fields stay as they are.
        if (!value.online) {
            _state.value = value.copy(
                error = "No connection. An inventory document has to reach the server as it is saved, so it cannot be held on the device. Reconnect and save again \u2014 nothing you have captured is lost."
            )
            return
        }
        // submitting is set before the launch and is reset in both the success and the failure
        // branch.
        _state.value = value.copy(submitting = true, error = null)
        // One token per save, so the back end takes a repeated request once.
        val token = UUID.randomUUID().toString()
        // Each request is built from value, the snapshot taken at the start, so edits made while
        // the request is sending are not included.
        viewModelScope.launch {
            val result = when (value.kind) {
                // A payAmount that does not parse is sent as 0.0, and a blank invoice number or
                // blank notes are sent as null.
                DocumentType.GRN -> repository.createGrn(
                    GrnCreateRequest(
                        supplierId = value.supplierId, transactionDate = value.date,
                        supplierInvoiceNo = value.supplierInvoiceNo.ifBlank { null }, additionalInformation = value.notes.ifBlank { null },
                        paymentType = value.paymentType, payAmount = value.payAmount.toBigDecimalOrNull()?.toDouble() ?: 0.0,
                        lines = value.lines.map { GrnLineRequest(it.productId, it.variationId, it.quantity.toDouble(), it.cost.toDouble()) },
                        submitToken = token,
                    ),
                )
                // A missing supplier is sent as 0 here, while GRN and adjustment requests send
                // null.
                DocumentType.PURCHASE_ORDER -> repository.createPurchaseOrder(
                    PoCreateRequest(
                        supplierId = value.supplierId ?: 0L, transactionDate = value.date, notes = value.notes.ifBlank { null },
                        lines = value.lines.map { GrnLineRequest(it.productId, it.variationId, it.quantity.toDouble(), it.cost.toDouble()) },
                        submitToken = token,
                    ),
                )
                // Adjustment lines are sent as JSON objects built by saLine.
                DocumentType.STOCK_ADJUSTMENT -> repository.createStockAdjustment(
                    SaCreateRequest(
                        adjustmentType = value.adjustmentType, reason = value.reason, supplierId = value.supplierId,
                        notes = value.notes.ifBlank { null }, transactionDate = value.date,
                        lines = value.lines.map { saLine(it) }, submitToken = token,
                    ),
                )
                // Transfer lines carry no cost, and a missing destination is sent as 0.
                DocumentType.TRANSFER -> repository.createStockTransfer(
                    TogCreateRequest(
                        toLocationId = value.toLocationId ?: 0L, transactionDate = value.date, notes = value.notes.ifBlank { null },
                        lines = value.lines.map { TogLineRequest(it.productId, it.variationId, it.quantity.toDouble()) },
                        submitToken = token,
                    ),
                )
            }
            // On success, the lines are cleared but the kind and header fields are kept. On
            // failure, the lines are kept so saving again resends them with a fresh token.
            _state.update {
                when (result) {
                    is Success -> it.copy(submitting = false, successId = result.value.resolvedId, successRef = result.value.refNo(), lines = emptyList())
                    is Failure -> it.copy(submitting = false, error = result.error.message)
                }
            }
        }
    }

    /**
     * Parses the product's available-quantity text, and a blank or non-numeric value yields zero.
     */
    private fun InvCreateUiState.qtyAvailableOf(product: ProductCacheEntity) = product.qtyAvailable.trim().toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * Builds one adjustment line with snake_case keys, with the cost under unit_price. Quantity
     * and cost go out as doubles, so any precision beyond a double is lost.
     */
    private fun saLine(line: DocLineDraft): JsonElement = JsonObject(
        mapOf(
            "product_id" to JsonPrimitive(line.productId), "variation_id" to JsonPrimitive(line.variationId),
            "quantity" to JsonPrimitive(line.quantity.toDouble()), "unit_price" to JsonPrimitive(line.cost.toDouble()),
        ),
    )

    /**
     * Takes refNo from the first non-null of grnBody, saBody, togBody and request, and returns
     * null when all four are null.
     */
    private fun InventoryWriteResponse.refNo(): String? = (grnBody ?: saBody ?: togBody ?: request)?.refNo
}
