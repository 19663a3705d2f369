package app.orders.queue

/** A menu product that matches the waiter's search query. */
typealias SearchResult = app.db.ProductCacheEntity
