package app.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.shift.ShiftReportUi
import app.shift.ShiftViewModel

/** The printer the report goes to and the outcome of the last print. */
@Composable
fun ShiftReportFooter(modifier: Modifier, viewModel: ShiftViewModel, result: MutableState<ShiftReportUi>) {
    val state = result.value
    Text(
        state.printStatus ?: "Printer: ${state.printerName ?: "not set up"}",
        modifier = modifier,
        style = MaterialTheme.typography.bodySmall,
    )
}
