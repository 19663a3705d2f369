/*
 * Submits a typed payment when called with no arguments. It reads the amount, method and note from
 * the three text states, marks the owner's state as settling with no message, and launches a
 * PaymentRecordTask in the view model's scope. Then it closes the submit dialog. Variant 0 works
 * on a SettlementViewModel and sets submitting to false. Any other variant works on a
 * PaymentViewModel and sets it to null.
 */
package app.settlement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import runtime.MutableState

class PaymentSubmitLambda(
    private val owner: ViewModel,
    private val id: Long,
    private val amountText: MutableState<String>,
    private val methodText: MutableState<String>,
    private val noteText: MutableState<String>,
    private val submitting: MutableState<Boolean?>,
    private val variant: Int,
) : () -> Unit {

    override fun invoke() {
        if (variant == 0) {
            val vm = owner as SettlementViewModel
            // toBigDecimal throws NumberFormatException for text such as an empty field or "12,5",
            // and this happens before any state is changed.
            val amount = amountText.value.toBigDecimal()
            val terminal = methodText.value
            // A blank note such as "  " is sent as no approval (null).
            val approval = noteText.value.takeIf { it.isNotBlank() }
            val state = vm.state
            // Settling is set before the launch, so the UI is busy before the task runs.
            state.value = state.value.copy(settling = true, message = null)
            vm.viewModelScope.launch(block = PaymentRecordTask(vm, id, amount, terminal, approval, 0))
            submitting.value = false
        } else {
            val vm = owner as PaymentViewModel
            val amount = amountText.value.toBigDecimal()
            val terminal = methodText.value
            val approval = noteText.value.takeIf { it.isNotBlank() }
            val state = vm.state
            state.value = state.value.copy(settling = true, message = null)
            vm.viewModelScope.launch(block = PaymentRecordTask(vm, id, amount, terminal, approval, 1))
            submitting.value = null
        }
    }
}
