package app.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.forms.EmptyTransferKind
import app.model.DocumentType
import app.network.NetworkStatusMonitor
import app.sync.CatalogueRepository
import app.sync.DocumentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import remote.api.PosApi
import app.forms.EmptyState
import app.forms.EmptyValue
import app.forms.ErrorState
import app.forms.OfflineState
import app.model.InventoryDocSummary
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import kotlinx.coroutines.flow.update
import query.DocumentFilter
import zw.co.intuitone.pos.core.session.SessionStore

class StockMovementViewModel(
    private val repo: DocumentRepository,
    private val catalog: CatalogueRepository,
    private val api: PosApi,
    private val session: SessionStore,
    networkMonitor: NetworkStatusMonitor,
) : ViewModel() {

    /**
     * Positional arguments must follow InventoryUiState's parameter order. The form starts
     * offline, on GRN, with "$" until a config arrives.
     */
    private val _uiState = MutableStateFlow(
        InventoryUiState(
            false,
            "$",
            DocumentType.GRN,
            "",
            EmptyTransferKind,
            emptyList(),
            null,
            emptyList(),
            null,
            null,
            emptyList(),
            TransferDirection.IN,
            false,
        ),
    )
    val uiFlow: StateFlow<InventoryUiState> = _uiState.asStateFlow()


    init {
        // The online flag tracks the monitor for as long as viewModelScope lives.
        networkMonitor.isOnlineState.onEach { up ->
            _uiState.value = _uiState.value.copy(online = up) }.launchIn(viewModelScope)

        /** Keeps currencySymbol in step with the company config. */
        catalog.observeConfig().onEach { cfg ->
            if (cfg == null) return@onEach
            // Only non-null configs reach this line; a null emission keeps the previous symbol.
            _uiState.value = _uiState.value.copy(currencySymbol = cfg.currencySymbol ?: "$")
        }.launchIn(viewModelScope)
    }

    fun selectKind(kind: DocumentType) {
        // Kind and phase change together and at once. docs keep their old value until the load
        // returns.
        _uiState.value = _uiState.value.copy(tab = kind, phase = EmptyTransferKind)
        viewModelScope.launch {
            val docs = loadDocuments(kind)
            // Copies the state current when the load finishes, so changes made meanwhile are kept; the
            // list of a kind no longer chosen (init's GRN, when the screen asks for its own) is not shown.
            if (_uiState.value.tab == kind) _uiState.value = _uiState.value.copy(docs = docs)
        }
    }

    fun setFilter(d: TransferDirection) {
        _uiState.value = _uiState.value.copy(direction = d)
        applyFilter(_uiState.value.filter)
    }

    init {
        // Suppliers and shops for the filters: suppliers from the cached catalogue, shops from the
        // back end (none while offline).
        catalog.supplierDao.observeState().onEach { list ->
            _uiState.update { it.copy(suppliers = list.map { s -> s.id to s.name }) }
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            val shops = runCatching { api.getDeviceOptions().body()?.shops }.getOrNull()
            if (shops != null) _uiState.update { it.copy(locations = shops.map { s -> s.id to s.name }) }
        }
        selectKind(DocumentType.GRN)
    }

    /** The state, under the name the screens write it by. */
    val uiState get() = _uiState

    fun onTabSelected(kind: DocumentType) = selectKind(kind)

    fun updateDirection(d: TransferDirection) = setFilter(d)

    fun setQuery(q: String) {
        _uiState.update { it.copy(query = q) }
        applyFilter(_uiState.value.filter)
    }

    fun selectSupplier(id: Long, name: String) {
        _uiState.update { it.copy(supplierFilter = name.ifBlank { null }) }
        applyFilter(_uiState.value.filter)
    }

    fun selectAdjustmentType(id: Long, name: String) {
        _uiState.update { it.copy(typeFilter = name.ifBlank { null }) }
        applyFilter(_uiState.value.filter)
    }

    fun selectLocation(id: Long, name: String) {
        _uiState.update { it.copy(locationFilter = name.ifBlank { null }) }
        applyFilter(_uiState.value.filter)
    }

    /** Loads the current tab again under [filter]. */
    fun applyFilter(filter: DocumentFilter) {
        _uiState.update { it.copy(phase = EmptyTransferKind) }
        viewModelScope.launch {
            val kind = _uiState.value.tab
            val docs = loadDocuments(kind, filter)
            _uiState.update { if (it.tab != kind) it else it.copy(docs = docs) }
        }
    }

    /**
     * The documents of [kind] from the back end, cached for offline reading; without a connection
     * the cached ones that match the search, marked as served from the cache.
     */
    private suspend fun loadDocuments(kind: DocumentType, filter: DocumentFilter = _uiState.value.filter): List<InventoryDocSummary> =
        when (val result = repo.fetchDocumentList(kind, filter)) {
            is Success -> {
                repo.syncDocumentLines(kind, result.value)
                _uiState.update {
                    if (it.tab != kind) it else it.copy(servedFromCache = false, phase = if (result.value.isEmpty()) EmptyState("No documents yet.") else EmptyValue)
                }
                result.value
            }
            is Failure -> {
                val cached = if (result.error.kind == ErrorKind.NETWORK) repo.searchDocuments(kind, _uiState.value.query) else emptyList()
                _uiState.update {
                    if (it.tab != kind) it else it.copy(
                        servedFromCache = cached.isNotEmpty(),
                        phase = when {
                            cached.isNotEmpty() -> EmptyValue
                            result.error.kind == ErrorKind.NETWORK -> OfflineState
                            else -> ErrorState(result.error.message, result.error.technicalDetail, result.error.retryable)
                        },
                    )
                }
                cached
            }
        }
}
