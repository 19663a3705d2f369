/*
 * Runs one view-model action chosen by kind. Kinds 0 and 1 both complete pendingResult with null
 * and then clear it, 2 clears the error, and any other kind launches enqueueSync in
 * viewModelScope.
 */
package app.orders.queue

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewModelAction(
    private val viewModel: OrderViewModel,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                viewModel.pendingResult?.complete(null)
                viewModel.pendingResult = null
            }

            1 -> {
                viewModel.pendingResult?.complete(null)
                viewModel.pendingResult = null
            }

            2 -> viewModel.setError(null)
            else -> viewModel.viewModelScope.launch {
                viewModel.enqueueSync()
            }
        }
    }
}
