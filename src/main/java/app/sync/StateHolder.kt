package app.sync

import app.receipt.ReceiptModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StateHolder {
    private val state = MutableStateFlow<ReceiptModel?>(null)
    /**
     * Read-only view that starts at null; setState changes it (and the receipt route clears it).
     */
    val current: StateFlow<ReceiptModel?> = state

    /** The held receipt itself, for the receipt route that clears it when it leaves for pos_home. */
    val mutableState: MutableStateFlow<ReceiptModel?> get() = state

    fun setState(
        r: ReceiptModel
    ) {
        state.value = r
    }

    /** Keeps [r] as the last receipt (the checkout's name for [setState]). */
    fun save(r: ReceiptModel) = setState(r)

}
