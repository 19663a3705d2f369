package app.ui.reports

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pos.remotecalls.CoroutineTask
import app.core.ScopedTask
import app.forms.EmptyTransferKind
import app.sync.ReportRepository
import flow.StateFlow2
import flow.StateFlowFactory
import flows.updateState
import kotlinx.coroutines.launch
import printer.ConfigStore
import printer.ReceiptPrinter

class ReportsViewModel(
    val repo: ReportRepository,
    val printer: ReceiptPrinter,
    configStore: ConfigStore
) : ViewModel() {
    val _state = StateFlowFactory.mutable(
        ReportsUiState(
            printerName = configStore.getCurrentConfig()?.nameText
        )
    )
    val state: StateFlow2<ReportsUiState> = StateFlowFactory.readOnly(_state)

    init {
        // The first report load starts before the CoroutineTask is launched.
        loadReport()
        viewModelScope.launch(block = CoroutineTask(this@ReportsViewModel, null, 10))
    }

    fun setKind(k: CartLine) {
        // The kind is written first, so the snapshot taken in loadReport carries it.
        _state.updateState(null, _state.value.copy(kind = k))
        loadReport()
    }

    fun loadReport() {
        // The phase is reset before the snapshot. The launched task gets that snapshot, not a
        // later state.
        _state.updateState(null, _state.value.copy(phase = EmptyTransferKind))
        val s = _state.value
        viewModelScope.launch(block = ScopedTask(s, this@ReportsViewModel, null, 23))
    }
}
