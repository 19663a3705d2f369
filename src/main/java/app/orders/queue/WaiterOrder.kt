/*
 * Holds one order's lines, version and money totals as immutable data.
 */
package app.orders.queue

/** An order with its lines and totals. */
data class WaiterOrder(
    val uuid: String,
    val label: String,
    val number: String?,
    val version: Int,
    val items: List<WaiterItem>,
    val total: Double,
    val paid: Double,
    val balance: Double,
    val saleUuid: String?,
) {
    /**
     * Alias for items; the same list is returned, not a copy.
     */
    val lines: List<WaiterItem> get() = items
    val name: String get() = label
}
