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
            _uiState.value = _uiState.value.copy(currencySymbol = cfg.currencySymbol)
        }.launchIn(viewModelScope)
    }

    fun selectKind(kind: DocumentType) {
        // Kind and phase change together and at once. drains keep their old value until pendingFor
        // returns.
        _uiState.value = _uiState.value.copy(kind = kind, phase = EmptyTransferKind)
        viewModelScope.launch {
            val drains = repo.pendingFor(kind)
            // Copies the state current when the load finishes, so changes made meanwhile are kept.
            _uiState.value = _uiState.value.copy(drains = drains)
        }
    }

    fun setFilter(d: TransferDirection) {
        _uiState.value = _uiState.value.copy(viewKind = d)
    }

}
