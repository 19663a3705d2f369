package app.shift

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.launch

/** Confirm handler of the shift-end dialog: marks the screen busy, starts the close and dismisses the dialog. */
fun shiftCloseHandler(
    viewModel: ShiftCloseViewModel,
    shiftCloseState: MutableState<ShiftCloseUiState?>,
): (BigDecimal, String?, Boolean) -> Unit = { actual, note, printReport ->
    viewModel.uiState.value = viewModel.uiState.value.copy(busy = true, message = null, closedReport = null)
    viewModel.viewModelScope.launch {
        // Busy, message and report are reset before this runs, so no earlier result shows while
        // the close is in progress.
        viewModel.finishClose(actual, note, printReport)
    }
    shiftCloseState.value = null
}
