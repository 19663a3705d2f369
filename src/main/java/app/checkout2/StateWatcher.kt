/*
 * Checks one untyped Compose state for a finished flag and fires a callback when it is set. kind
 * fixes which UI state type the value is cast to.
 */
package app.checkout2

import androidx.compose.runtime.MutableState
import app.coroutine.RefundUiState
import app.json.LoadStatus
import app.ui.editor.AddProductUiState
import app.ui.editor.EditProductUiState

/** Calls [onCompleted] when the watched UI state reports that its work is done. */
internal class StateWatcher(
    private val onCompleted: () -> Unit,
    private val state: MutableState<*>,
    private val kind: Int,
) {
    /**
     * Each call reads state.value again and fires onCompleted again if the flag is still set. The
     * value must match the type for kind, or the cast throws.
     */
    fun check() {
        when (kind) {
            // Only the COMPLETED payment status counts, and every other status does nothing.
            0 -> if ((state.value as CheckoutUiState).paymentState == LoadStatus.COMPLETED) onCompleted()
            1 -> if ((state.value as AddProductUiState).saved) onCompleted()
            2 -> if ((state.value as EditProductUiState).saved) onCompleted()
            else -> if ((state.value as RefundUiState).queued) onCompleted()
        }
    }
}
