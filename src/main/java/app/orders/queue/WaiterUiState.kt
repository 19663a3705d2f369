package app.orders.queue

import app.db.ProductCacheEntity

/**
 * The waiter screen's state: the menu products for the query, the open table's order, the
 * bootstrap's flags, the queued operation count, and the message or input prompt on show.
 */
data class WaiterUiState(
    val loading: Boolean = false,
    val restaurantOn: Boolean = true,
    val query: String = "",
    val products: List<ProductCacheEntity> = emptyList(),
    val order: WaiterOrder? = null,
    val courses: List<String> = emptyList(),
    val canPay: Boolean = false,
    val canSplit: Boolean = false,
    val pending: Int = 0,
    val message: String? = null,
    val prompt: String? = null,
    val panelExpanded: Boolean = false,
)
