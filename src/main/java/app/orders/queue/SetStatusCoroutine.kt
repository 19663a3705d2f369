/*
 * Updates the shared order screen state according to mode. Mode 0 treats text as an order uuid,
 * installs a placeholder order and then loads menu and order. Any other mode stores text as the
 * menu query and reloads the menu.
 */
package app.orders.queue

import kotlinx.coroutines.flow.update

internal class SetStatusCoroutine(
    private val mode: Int,
    private val repository: OrderViewModel,
    private val text: String,
) {
    suspend fun run() {
        when (mode) {
            // The placeholder has zero totals and no items, so screens show empty values until
            // loadOrder fills it.
            0 -> {
                repository.state.update { current ->
                    current.copy(
                        order = WaiterOrder(
                            uuid = text,
                            label = "…",
                            number = null,
                            version = 0,
                            items = emptyList(),
                            total = 0.0,
                            paid = 0.0,
                            balance = 0.0,
                            saleUuid = null,
                        ),
                    )
                }
                repository.loadMenu()
                repository.loadOrder()
            }

            else -> {
                repository.state.update { current -> current.copy(query = text) }
                repository.loadMenu()
            }
        }
    }
}
