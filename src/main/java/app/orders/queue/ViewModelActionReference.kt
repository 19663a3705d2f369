/*
 * Launches one view-model call in viewModelScope, chosen by kind: 0 loads the queue, 1 refreshes,
 * and any other value syncs the queue. invoke returns at once and does not wait for that
 * coroutine.
 */
package app.orders.queue

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewModelActionReference(
    private val kind: Int,
    private val viewModel: OrderViewModel
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                viewModel.viewModelScope.launch {
                    viewModel.loadQueue()
                }
            }

            1 -> {
                viewModel.viewModelScope.launch {
                    viewModel.refresh()
                }
            }

            else -> {
                viewModel.viewModelScope.launch {
                    viewModel.syncQueue()
                }
            }
        }
    }
}
