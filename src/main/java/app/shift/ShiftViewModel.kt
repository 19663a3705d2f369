package app.shift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.forms.CreditPhase
import app.sync.CatalogueRepository
import app.sync.ShiftCloseRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import printer.ConfigStore
import printer.ReceiptPrinter

class ShiftViewModel(
    val repo: ShiftCloseRepository,
    private val printer: ReceiptPrinter,
    configStore: ConfigStore,
    catalog: CatalogueRepository,
) : ViewModel() {
    /**
     * The printer name is read once, at creation; "$" is shown only until the catalogue emits its
     * own symbol.
     */
    private val uiState = MutableStateFlow(
        ShiftReportUi(
            phase = CreditPhase.Form,
            body = null,
            closed = false,
            printerName = configStore.currentConfig?.nameText,
            printStatus = null,
            currencySymbol = "$",
        ),
    )
    val stateFlow: StateFlow<ShiftReportUi> = uiState.asStateFlow()

    init {
        // Keep the currency symbol in step with the catalogue.
        catalog.currencySymbol()
            .onEach { symbol -> uiState.update { it.copy(currencySymbol = symbol) } }
            .launchIn(viewModelScope)
    }

    fun loadReport(shiftId: Long) {
        // Only the phase is reset, so the previous body stays on screen until the new report
        // replaces it.
        uiState.update { it.copy(phase = CreditPhase.Form) }
        // Repeated calls run concurrently, and whichever fetch finishes last sets the body.
        viewModelScope.launch {
            val report = repo.shiftReport(shiftId)
            uiState.update { it.copy(body = report) }
        }
    }
}
