/*
 * Holds the stock movement list for ProductContent as a StateFlow of StockMovementUi. reload moves
 * the phase back to EmptyTransferKind at once, then asks the document repository for movements on
 * viewModelScope. On success it stores the rows and sets an empty or content phase; on failure it
 * sets an offline or error phase. A non-null company config sets the currency symbol and triggers
 * another reload. retry and refresh both do the same as reload.
 */
package app.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.forms.EmptyTransferKind
import app.sync.CatalogueRepository
import app.sync.DocumentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.forms.EmptyState
import app.forms.EmptyValue
import app.forms.ErrorState
import app.forms.OfflineState
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success

class StockMovementLoadViewModel(
    private val repo: DocumentRepository,
    catalog: CatalogueRepository,
) : ViewModel() {

    /**
     * The flow starts with no rows and "$" as the symbol until a config arrives.
     */
    private val _uiState = MutableStateFlow(
        StockMovementUi(
            rows = emptyList(),
            phase = EmptyTransferKind,
            currencySymbol = "$",
            ),
    )
    val uiFlow: StateFlow<StockMovementUi> = _uiState.asStateFlow()


    init {
        // This first load runs before the config is observed, so the screen gets data even if no
        // config is ever emitted.
        reload()
        /** Keeps currencySymbol in step with the company config and reloads on every emission. */
        catalog.observeConfig().onEach { cfg ->
            if (cfg == null) return@onEach
            // A config without a symbol falls back to "$", the same as the start value.
            _uiState.value = _uiState.value.copy(currencySymbol = cfg.currencySymbol ?: "$")
            reload()
        }.launchIn(viewModelScope)
    }

    fun reload() {
        // The phase changes before the request starts; rows from an earlier load stay until the
        // result comes back.
        _uiState.update { it.copy( phase = EmptyTransferKind) }
        viewModelScope.launch {
            val result = repo.stockMovements()
            // A failure keeps the old rows and changes only the phase. Only a NETWORK error maps
            // to OfflineState; any other error keeps its message, detail and retryable flag.
            _uiState.update { when (result) {
                is Success -> it.copy(rows = result.value, phase = if (result.value.isEmpty()) EmptyState("No stock movements yet.") else EmptyValue)
                is Failure -> it.copy(phase = if (result.error.kind == ErrorKind.NETWORK) OfflineState else ErrorState(result.error.message, result.error.technicalDetail, result.error.retryable))
            } }
        }
    }

    /** The state, under the name some readers use. */
    val state get() = _uiState

    fun retry() = reload()

    fun refresh() = reload()
}
