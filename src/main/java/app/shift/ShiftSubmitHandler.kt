package app.shift

import androidx.compose.runtime.MutableState
import java.math.BigDecimal

/** Confirm handler of the drawer transaction dialog: submits the transaction and dismisses the dialog. */
fun drawerTransactionHandler(
    viewModel: ShiftCloseViewModel,
    shiftCloseState: MutableState<ShiftCloseUiState?>,
): (BigDecimal, Boolean, String?, String?) -> Unit = { amt, incoming, reason, note ->
    viewModel.recordCashMovement(amt, incoming, reason, note)
    shiftCloseState.value = null
}
