package app.shift

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.common.ShiftReportFooter
import app.ui2.ShiftReportCard

/** Shows the shift report held in [result]; [mod] is passed on to the footer. */
class ShiftReportActions(
    private val onAction: ShiftViewModel,
    private val shiftId: Long,
    private val result: MutableState<ShiftReportUi>,
) {
    @Composable
    operator fun invoke(mod: Modifier) {
        // Printing always uses the shiftId fixed at construction, not the shift held in result.
        ShiftReportCard(
            result.value.closed,
            result.value.body,
            { onAction.printReport(shiftId) },
            result.value.currencySymbol,
        ) {
            // The footer gets the same state holder, so it sees later report updates.
            ShiftReportFooter(mod, onAction, result)
        }
    }
}
