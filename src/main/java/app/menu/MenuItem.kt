package app.menu

/** A menu entry on the waiter screen: one cached product row of the restaurant's active menu. */
typealias MenuItem = app.db.ProductCacheEntity
