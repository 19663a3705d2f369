package app.sync

import app.receipt.ReceiptModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StateHolder {
    private val state = MutableStateFlow<ReceiptModel?>(null)
    /**
     * Read-only view that starts at null; only setState changes it.
     */
    val current: StateFlow<ReceiptModel?> = state

    fun setState(
        r: ReceiptModel
    ) {
        state.value = r
    }

    /** Keeps [r] as the last receipt (the checkout's name for [setState]). */
    fun save(r: ReceiptModel) = setState(r)

}
