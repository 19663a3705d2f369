package app.lambdas

import app.db.ProductCacheEntity

/**
 * The item key of the POS home's catalogue, in its list (kind 20) and its grid (kind 21): the
 * product's variation id, as app.core.MultiLambda's kinds 20 and 21 have it.
 */
class KeySelector(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = (value as ProductCacheEntity).variationId
}
