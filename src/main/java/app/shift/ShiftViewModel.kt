/*
 * Loads a shift report and exposes it as a StateFlow, then prints it as an X or Z report. All
 * changes go through update and copy on one MutableStateFlow. printReport needs a body that
 * loadReport has already set.
 */
package app.shift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.forms.CreditPhase
import app.forms.LoadedState
import app.sync.CatalogueRepository
import app.sync.ShiftCloseRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import printer.ConfigStore
import printer.ReceiptPrinter
import printer.NotConfigured
import printer.PrintSuccess
import printer.ReceiptFormatter
import app.camera2.buildReportRows

class ShiftViewModel(
    val repo: ShiftCloseRepository,
    private val printer: ReceiptPrinter,
    configStore: ConfigStore,
    catalog: CatalogueRepository,
) : ViewModel() {
    /**
     * The printer name is read once at construction. The symbol stays "$" until the catalogue
     * emits one.
     */
    private val uiState = MutableStateFlow(
        ShiftReportUi(
            phase = CreditPhase.Form,
            body = null,
            closed = false,
            printerName = configStore.getCurrentConfig()?.nameText,
            printStatus = null,
            currencySymbol = "$",
        ),
    )
    val stateFlow: StateFlow<ShiftReportUi> = uiState.asStateFlow()

    /**
     * Holds the fetch in flight so the next loadReport can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Collection runs in viewModelScope and ends when the view model is cleared.
     */
    init {
        // Keep the currency symbol in step with the catalogue.
        catalog.currencySymbol()
            .onEach { symbol -> uiState.update { it.copy(currencySymbol = symbol) } }
            .launchIn(viewModelScope)
    }

    /** Prints the report on screen, Z when the shift is closed and X while it is open. */
    fun printReport(shiftId: Long) {
        // State is read once, so the label and the rows come from the same report.
        val state = uiState.value
        // If no report is loaded, nothing prints and printStatus stays as it was.
        val body = state.body ?: return
        val label = if (state.closed) "Z-REPORT (shift close)" else "X-REPORT (mid-shift)"
        viewModelScope.launch {
            // Any result other than PrintSuccess or NotConfigured falls to the failure message.
            val status = when (printer.print(ReceiptFormatter.formatTitledLines(label, buildReportRows(body, state.currencySymbol)))) {
                PrintSuccess -> "Report sent to printer."
                NotConfigured -> "No printer configured."
                else -> "The report could not be printed — check the printer."
            }
            uiState.update { it.copy(printStatus = status) }
        }
    }

    fun loadReport(shiftId: Long) {
        uiState.update { it.copy(phase = CreditPhase.Form) }
        // A new call cancels the previous fetch, so only the latest request sets the body.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val report = repo.shiftReport(shiftId)
            // closed is true only when closedAt is non-null. A null report leaves body null, so
            // later print calls do nothing.
            uiState.update { it.copy(phase = LoadedState, body = report, closed = report?.closedAt != null) }
        }
    }
}
