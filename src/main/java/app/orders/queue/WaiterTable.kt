package app.orders.queue

/**
 * A table of the restaurant's board as the back end lists it: its state (AVAILABLE, SEATED, ...,
 * BILL_REQUESTED, CLEANING), guests, bill total and server while seated, and the open order
 * ([currentOrder], its uuid) of the table's session.
 */
data class WaiterTable(
    val id: Long,
    val name: String,
    val state: String,
    val covers: Int?,
    val total: Double,
    val server: String?,
    val serverId: Long?,
    val sessionUuid: String?,
    val currentOrder: String?,
)
