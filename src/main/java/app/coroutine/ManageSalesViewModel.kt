package app.coroutine

import app.forms.EmptyState
import app.forms.EmptyValue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.OrderDao
import app.forms.EmptyTransferKind
import app.network.NetworkStatusMonitor
import app.sync.CatalogueRepository
import app.sync.SaleRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * Holds the sales management state and reloads the sales list when the date range,
 * the search query or the locally stored sales change.
 */
class ManageSalesViewModel(
    private val repo: SaleRepository,
    saleDao: OrderDao,
    catalog: CatalogueRepository,
    networkMonitor: NetworkStatusMonitor,
) : ViewModel() {

    /**
     * LocalDate.toString gives ISO yyyy-MM-dd, matching the state's format. The window runs from
     * seven days ago through today.
     */
    private val _state = MutableStateFlow(
        ManageSalesUiState(
            phase = EmptyTransferKind,
            query = "",
            from = LocalDate.now().minusDays(7).toString(),
            to = LocalDate.now().toString(),
            online = false,
            serverRows = emptyList(),
            currencySymbol = "$",
        )
    )
    val state: StateFlow<ManageSalesUiState> = _state.asStateFlow()

    private val searchQuery = MutableStateFlow("")

    private var loadJob: Job? = null

    init {
        catalog.observeConfig()
            .onEach { config -> _state.update { s -> s.copy(currencySymbol = config?.currencySymbol ?: "$") } }
            .launchIn(viewModelScope)
        networkMonitor.isOnlineState
            .onEach { online -> _state.update { s -> s.copy(online = online) } }
            .launchIn(viewModelScope)
        // The 150 ms debounce collapses bursts of order changes into one reload.
        saleDao.observeOrders(100).debounce(150L).onEach(ManageSalesCollector(this)).launchIn(viewModelScope)
        // The 300 ms debounce avoids a reload on every keystroke.
        searchQuery.debounce(300L).onEach(ManageSalesCollector(this)).launchIn(viewModelScope)
        // Loads immediately instead of waiting for the debounced flows.
        refresh()
    }

    /** Change the calendar-day window and reload. */
    fun setDateRange(from: String, to: String) {
        // The state is updated before refresh so the reload reads the new range.
        _state.value = _state.value.copy(from = from, to = to)
        refresh()
    }

    /** Reloads the sales list; a newer call cancels the previous load. */
    fun refresh() {
        loadJob?.cancel()
        // Existing rows stay visible during a reload; the phase is reset only when nothing has
        // been loaded yet.
        if (_state.value.serverRows.isEmpty()) {
            _state.value = _state.value.copy(phase = EmptyTransferKind)
        }
        loadJob = viewModelScope.launch {
            loadSales()
        }
    }


    /** Searches the sales for [query] (receipt, invoice, customer or cashier); typing is debounced. */
    fun search(query: String) {
        _state.update { it.copy(query = query) }
        searchQuery.value = query
    }

    /**
     * The sales of the chosen days that match the search: the server's receipts while online, and
     * this till's sales the server has not got yet. Without the server (offline or failing) all of
     * this till's sales show.
     */
    private suspend fun loadSales() {
        val current = _state.value
        val params = mapOf("q" to current.query, "start_date" to current.from, "end_date" to current.to)
        val local = repo.querySales(params)
        val server = if (current.online) repo.searchReceipts(params) else null
        val rows = (server.orEmpty() + local.filter { server == null || it.id < 0 }).sortedByDescending { it.date }
        _state.update { it.copy(phase = if (rows.isEmpty()) EmptyState("No sales on these days.") else EmptyValue, serverRows = rows) }
    }
}
