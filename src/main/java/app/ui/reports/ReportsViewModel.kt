package app.ui.reports

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.forms.EmptyTransferKind
import app.forms.EmptyValue
import app.forms.ErrorState
import app.forms.OfflineState
import app.model.ReportResult
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import app.sync.ReportRepository
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import printer.ConfigStore
import printer.NotConfigured
import printer.PermissionDenied
import printer.PrintFailure
import printer.PrintSuccess
import printer.ReceiptFormatter
import printer.ReceiptPrinter

class ReportsViewModel(
    val repo: ReportRepository,
    val printer: ReceiptPrinter,
    configStore: ConfigStore
) : ViewModel() {
    val _state = MutableStateFlow(
        ReportsUiState(
            printerName = configStore.getCurrentConfig()?.nameText
        )
    )
    val state: StateFlow<ReportsUiState> = _state.asStateFlow()

    /** The state, under the name the reports screen reads. */
    val uiState: StateFlow<ReportsUiState> get() = state

    init {
        // The first report load starts before the staff choices are fetched.
        loadReport()
        viewModelScope.launch {
            // The filter's cashier choices come from the last 90 days; a failure leaves them empty.
            val staff = repo.reportUsers(LocalDate.now().minusDays(90L).toString(), LocalDate.now().toString())
            if (staff is Success) _state.update { it.copy(staffOptions = staff.value) }
        }
    }

    fun setKind(k: CartLine) {
        // The kind is written first, so the snapshot taken in loadReport carries it.
        _state.value = _state.value.copy(kind = k)
        loadReport()
    }

    /** [setKind] under the name the reports screen calls. */
    fun selectKind(k: ReportKind) = setKind(k)

    fun openFilter() = _state.update { it.copy(filterOpen = true) }

    fun closeFilter() = _state.update { it.copy(filterOpen = false) }

    /** Stores the four filter values, closes the filter and reloads. */
    fun applyFilter(employeeId: String?, employeeName: String, from: String, to: String) {
        _state.update { it.copy(employeeId = employeeId, employeeName = employeeName, from = from, to = to, filterOpen = false) }
        loadReport()
    }

    /** Prints the report on screen: its figures, then one line per table row. */
    fun print() {
        val report = _state.value.result ?: return
        val rows = report.kpis.map { it.label to it.value } +
            report.table?.rows.orEmpty().map { row -> row.first() to row.drop(1).joinToString("  ") }
        viewModelScope.launch {
            _state.update { it.copy(printStatus = "Printing\u2026") }
            val status = when (val result = printer.print(ReceiptFormatter.formatTitledLines(report.title, rows))) {
                PrintSuccess -> "Sent to printer."
                PermissionDenied -> "Bluetooth permission required (Settings \u203a Printer)."
                NotConfigured -> "No printer configured."
                is PrintFailure -> result.message
            }
            _state.update { it.copy(printStatus = status) }
        }
    }

    fun loadReport() {
        // The phase is reset before the snapshot. The launched task gets that snapshot, not a
        // later state.
        _state.value = _state.value.copy(phase = EmptyTransferKind)
        val s = _state.value
        viewModelScope.launch {
            val outcome = repo.report(s.kind, s.from, s.to, s.employeeId)
            // A report of a kind or filter no longer chosen (such as the default loaded in init) is not shown.
            val now = _state.value
            if (now.kind != s.kind || now.from != s.from || now.to != s.to || now.employeeId != s.employeeId) return@launch
            _state.update { current ->
                when (outcome) {
                    is Success -> {
                        val report = outcome.value as ReportResult
                        current.copy(result = report, phase = EmptyValue)
                    }
                    is Failure -> current.copy(
                        phase = if (outcome.error.kind == ErrorKind.NETWORK) OfflineState
                        else ErrorState(outcome.error.message, outcome.error.technicalDetail, outcome.error.retryable),
                    )
                }
            }
        }
    }
}
