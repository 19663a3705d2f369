package app.orders.queue

/** A line of the open order as the waiter screen names it. */
typealias OrderLine = WaiterItem
