package app.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.DocumentType
import app.status.IdleStatus
import app.sync.CatalogueRepository
import app.sync.DocumentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import printer.ConfigStore
import printer.ReceiptPrinter

class PaymentViewModel(
    private val repository : DocumentRepository,
    private val printer: ReceiptPrinter,
    catalog: CatalogueRepository,
    configStore: ConfigStore
) : ViewModel() {


    /**
     * Read once at construction. Later config changes do not reach the state, and it is null when
     * there is no current config.
     */
    private val printerName =  configStore.currentConfig?.nameText

    private val _state = MutableStateFlow(

        InvDetailUiState(
            status = IdleStatus,
            currencySymbol = "$",
            printerName = printerName
        )
    )
    val state:StateFlow<InvDetailUiState>  = _state.asStateFlow()

    /**
     * Holds the latest requested kind and source id. Each startTransfer call overwrites it.
     */
    private var pendingAction: Pair<DocumentType, Long>? = null

    init {
        viewModelScope.launch {
            // A null config falls back to "$", the same symbol as the initial state.
            catalog.observeConfig().collect { cfg ->
                _state.value = _state.value.copy(
                    currencySymbol = cfg?.currencySymbol ?: "$"
                )
            }
        }
    }




    fun startTransfer(kind: DocumentType, sourceId: Long) {
        pendingAction = kind to sourceId
        // Resets status and clears any earlier result before the new request runs.
        _state.value = _state.value.copy(status = IdleStatus, result = null)
        viewModelScope.launch {

        }
    }




}
