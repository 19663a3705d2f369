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
    // The menu grid's second tab (favourites) is on show; the open table's seats.
    val secondTab: Boolean = false,
    val seatCount: Int = 0,
    // The tables filter ("My tables" when set), and the queued operations the back end refused, as
    // "type: error" lines.
    @JvmField val mineOnly: Boolean = false,
    val refusedOps: List<String> = emptyList(),
    // The restaurant's tables as the back end lists them (the board shown while no order is open).
    val tables: List<WaiterTable> = emptyList(),
) {
    // The single-field copies StateUpdateCollector writes (the count of queued operations, the
    // refused ones).
    fun withPending(count: Int) = copy(pending = count)

    fun withRefusedOps(lines: List<String>) = copy(refusedOps = lines)

    /** The menu products for the query, as the search tab lists them. */
    val searchResults: List<ProductCacheEntity> get() = products

    /** The open table's order (the screen's title shows its label). */
    val table: WaiterOrder? get() = order

    /** The message on show, as the compiled screen's error check reads it. */
    val error: String? get() = message
}
