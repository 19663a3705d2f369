package app.shift

import androidx.compose.runtime.MutableState
import app.shared.Success
import java.math.BigDecimal
import java.math.BigInteger
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Confirm handler of the drawer transaction dialog: submits the transaction and dismisses the dialog. */
fun drawerTransactionHandler(
    viewModel: ShiftCloseViewModel,
    shiftCloseState: MutableState<ShiftCloseUiState?>,
): (BigDecimal, Boolean, String?, String?) -> Unit = { amt, incoming, reason, note ->
    viewModel.runAction {
        // Normalizing makes 5, 5.0 and 5.00 match, so a retry with a different scale reuses the
        // key; zero is set to scale 0 explicitly.
        val normalized = if (amt.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else amt.stripTrailingZeros()
        val fingerprint = listOf(normalized, incoming, reason, note)
        // Reuse the idempotency key while the same transaction is retried; a new one otherwise.
        val key = viewModel.pendingSubmission?.takeIf { it.first == fingerprint }?.second
            ?: UUID.randomUUID().toString()
        // Stored before the call, so a failed attempt leaves the key in place for the retry.
        viewModel.pendingSubmission = Pair(fingerprint, key)
        val result = withContext(Dispatchers.IO) {
            viewModel.repo.recordDrawerTransaction(key, incoming, amt, reason, note)
        }
        // Only success clears the key; any other result keeps it for the next identical attempt.
        if (result is Success) {
            viewModel.pendingSubmission = null
        }
        result
    }
    shiftCloseState.value = null
}
