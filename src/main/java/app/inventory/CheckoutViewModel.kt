package app.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.SetupRepository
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

class CheckoutViewModel(
    private val repository: DocumentRepository,
    private val catalog: CatalogueRepository,
    private val productDao: SetupRepository,
    private val apiClient: PosApi,
    private val session: SessionStore,
    private val networkMonitor: NetworkStatusMonitor
) : ViewModel() {

    private val _state = MutableStateFlow(InvCreateUiState())
    val state: StateFlow<InvCreateUiState> = _state.asStateFlow()

    init {
        // Track online/offline status reactively
        viewModelScope.launch {
            // Copies each connectivity change into the state and keeps all other fields.
            networkMonitor.isOnline.collect { online ->
                _state.update { it.copy(isOnline = online) }
            }
        }

        // Re-load the lists whenever the cached tenant_name entry changes.
        viewModelScope.launch {
            // Each emission reloads the lists for whatever kind is current at that moment.
            productDao.observeCacheMeta("tenant_name").collect {
                loadDataForKind(_state.value.kind)
            }
        }

        // Fallback: poll for fresh catalogue every 30 seconds.
        viewModelScope.launch {
            // The first poll fires after 30 s. The loop ends only when viewModelScope is cancelled
            // as the ViewModel is cleared.
            while (true) {
                kotlinx.coroutines.delay(30_000)
                loadDataForKind(_state.value.kind)
            }
        }
    }

    private fun loadDataForKind(kind: DocumentType) {
        viewModelScope.launch {
            val current = _state.value

            // Load suppliers and categories from local catalogue (single snapshot)
            val suppliers = catalog.supplierDao.observeAll().first()
                .map { it.id to it.name }
            // first() takes a single snapshot. Later catalogue changes arrive only through the
            // next reload.
            val categories = catalog.categoryDao.observeAll().first()
                .map { it.id to it.name }

            _state.value = current.copy(
                suppliers = suppliers,
                categories = categories
            )

            // Transfers also list the remote shops, except the current location
            if (kind != DocumentType.TRANSFER) return@launch
            // Any thrown error or a missing body yields null, which leaves the previous locations
            // in place.
            val remoteShops = try {
                apiClient.getDeviceOptions().body()?.shops
                    ?.map { it.id to it.name }
            } catch (_: Throwable) { null }
            if (remoteShops != null) {
                // Drops the shop whose id equals the session's current location.
                _state.value = _state.value.copy(
                    locations = remoteShops.filter { it.first != session.getLocationId() }
                )
            }
        }
    }

    fun setTransferKind(kind: DocumentType) {
        val prev = _state.value
        // Builds the state from defaults. Only currencySymbol and isOnline survive, so selections,
        // lists and search are all cleared before the reload.
        _state.value = InvCreateUiState(
            currencySymbol = prev.currencySymbol,
            isOnline = prev.isOnline,
            kind = kind
        )
        loadDataForKind(kind)
    }

    fun selectSupplier(id: Long, name: String) {
        _state.value = _state.value.copy(
            supplierId = if (id != 0L) id else null,
            supplierName = name.ifBlank { null }
        )
    }

    fun setTextFilter(t: String) {
        // The text is stored in quantityMode.
        _state.value = _state.value.copy(quantityMode = t)
    }

    fun setCountryIso(iso: String) {
        _state.value = _state.value.copy(countryIso = iso)
    }



    fun search(q: String) {
        // Clears the old results while recording the new query.
        _state.value = _state.value.copy(searchResults = null, searchQuery = q)
        viewModelScope.launch {

        }
    }



}
