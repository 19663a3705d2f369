package app.wrapper

/** One row of the stock movement history, as the back end lists it. */
typealias InventoryLine = zw.co.intuitone.pos.data.remote.dto.InventoryHistoryRowDto
