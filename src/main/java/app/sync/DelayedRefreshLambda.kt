package app.sync

import zw.co.intuitone.pos.core.session.tenantId

/**
 * The tenant id is read from the session at invoke time, not at construction.
 */
class DelayedRefreshLambda(private val variant: Int, private val owner: CatalogueRepository) {
    // Variant 0 loads the tenant's configuration, any other variant clears the product table
    suspend operator fun invoke(): Any? = if (variant == 0) owner.configDao.getSaleById(owner.session.tenantId()) else owner.productDao.clearAll()
}
