package app.orders.queue

/**
 * One line of a waiter order.
 */
data class WaiterItem(
    val uuid: String,
    val name: String,
    val qty: Double,
    val price: Double,
    val status: String,
    val kitchen: String?,
    val course: String?,
    val seat: Int?,
    val note: String?,
    val queued: Boolean,
    // The menu variation the line was added as (it routes the line to its kitchen group).
    val variationId: Long? = null,
) {
    /** A line kept on this phone that the kitchen has not had yet. */
    val changed: Boolean get() = queued
}
