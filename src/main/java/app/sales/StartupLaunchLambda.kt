/*
 * A coroutine block chosen by variant. 0 calls loadCart. 1 starts LoadOrderListsLambda in its own
 * view-model coroutine and returns without waiting. Any other value calls checkout.
 */
package app.sales

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartupLaunchLambda(
    private val viewModel: CartViewModel,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        when (variant) {
            0 -> viewModel.loadCart()
            1 -> viewModel.viewModelScope.launch(block = LoadOrderListsLambda(viewModel, 0))
            else -> viewModel.checkout()
        }
    }
}
