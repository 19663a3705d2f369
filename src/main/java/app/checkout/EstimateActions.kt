/*
 * Runs one of two till actions picked by caseIndex against the shared SalesViewModel. Case 0
 * clears the flag in valueState, then requires a non-empty cart and an open till before it
 * launches a BackgroundActionCoroutine in viewModelScope. Each failed check shows its own error
 * instead. Other cases treat valueState as typed text and launch only when a till is open.
 */
package app.checkout

import androidx.lifecycle.viewModelScope
import app.sales.SalesViewModel
import app.savedstate.IndexedLambda
import app.ui.BackgroundActionCoroutine
import app.ui2.CartScreens
import cart.Cart
import kotlinx.coroutines.launch
import runtime.ValueState

class EstimateActions(@JvmField val viewModel: SalesViewModel,
        @JvmField val valueState: ValueState, @JvmField val caseIndex: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        return when(this.caseIndex) {
            0 -> {
                    CartScreens.setFlagValue(valueState, false)
                    val onSaved = IndexedLambda(3)
                    // The cast throws ClassCastException if cartState holds anything other than a
                    // Cart.
                    val cur = (viewModel.cartRepository.cartState().value as Cart)
                    if(cur.hasNoItems()) {
                        viewModel.errorMessage.show(null, "Add products before saving an estimate.")
                    }
                    else {
                        val wsId: Long? = viewModel.getOpenTillId()
                        if(wsId == null) {
                            viewModel.errorMessage.show(null, "Unlock the till with your employee PIN first.")
                        }
                        else viewModel.viewModelScope.launch(block = BackgroundActionCoroutine(viewModel, onSaved, cur, wsId, null))
                    }
                Unit
            } 
            else -> {
                val line = (valueState.value as String)
                val wsId = viewModel.getOpenTillId()
                if(wsId != null) {
                    // Direction is "out" while a line is selected and "in" otherwise.
                    val direction = if(viewModel.selectedLine.value != null) "out" else "in"
                    viewModel.viewModelScope.launch(block = BackgroundActionCoroutine(wsId, direction, line, null, viewModel))
                }
                // This runs even when no till is open, so the text is dropped without any launch.
                valueState.value = ""
                Unit
            }
        }
    }
}
