/*
 * A confirm handler that launches OrderActionLambda in the view-model scope, using variant 1 when
 * isRemove is true and 0 otherwise.
 */
package app.sales

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ConfirmRemoveAction(
    private val isRemove: Boolean,
    private val viewModel: CartViewModel,
    private val order: CustomerOrderRow,
    private val onClick: MutableState<Any?>,
) : () -> Unit {

    override fun invoke() {
        if (isRemove) {
            viewModel.viewModelScope.launch(block = OrderActionLambda(viewModel, order, 1))
        } else {
            viewModel.viewModelScope.launch(block = OrderActionLambda(viewModel, order, 0))
        }
        // This is cleared right after the launch, so the state resets before the launched order
        // request has finished.
        onClick.value = null
    }
}
