package app.wrapper

/** A menu product row (name, sellPriceIncTax) as the waiter's lists draw it: the product cache row. */
typealias CartProduct = app.db.ProductCacheEntity
