/*
 * Routes a string from the receipt screen to one ReceiptViewModel action chosen by the index fixed
 * at construction: 0 checks and emails an address, 1 sends to a phone number, and any other index
 * submits a PIN. The paths that start background work set busy first, then launch the call in the
 * view model's scope.
 */
package app.coroutine

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReceiptActionHandler(private val sel: ReceiptViewModel, private val idx: Int) : (String) -> Unit {
    override fun invoke(v: String) {
        when (idx) {
            0 -> {
                val cur = sel.mutableState
                // With no loaded detail there is nothing to send, so the input is dropped.
                val retryInvoke = cur.value.detail ?: return
                val em = v.trim()
                // Whitespace-only input is rejected before any coroutine starts and marks the
                // email as invalid.
                if (em.isBlank()) {
                    cur.value = cur.value.copy(error = "Enter an email address.", emailInvalid = true, emailSent = false)
                } else {
                    cur.value = cur.value.copy(busy = true, error = null, emailInvalid = false, emailSent = false)
                    sel.viewModelScope.launch {
                        sel.sendReceiptEmail(em, retryInvoke)
                    }
                }
            }
            1 -> sel.sendReceipt(null, v)
            else -> {
                val cur = sel.mutableState
                // A PIN arriving while busy is ignored, so one submission runs at a time.
                if (cur.value.busy) return
                cur.value = cur.value.copy(busy = true, pinError = null)
                sel.viewModelScope.launch {
                    sel.submitPin(v)
                }
            }
        }
    }
}
