/*
 * Gates catalogue rows by session. Each emitted batch becomes product entities priced at their
 * shop price, but only when the session's location and business match storeId and the filter's
 * businessId. Otherwise an empty list is still emitted, so the batch is never skipped.
 */
package app.sync

import app.db.ConfigCacheEntity
import app.db.ProductCacheEntity
import app.db.ShopProductRow
import kotlinx.coroutines.flow.FlowCollector
import zw.co.intuitone.pos.core.session.*

class PendingSyncCollector(
    private val downstream: FlowCollector<List<ProductCacheEntity>>,
    private val owner: CatalogueRepository,
    private val storeId: Long,
    private val filter: ConfigCacheEntity,
) : FlowCollector<List<ShopProductRow>> {

    override suspend fun emit(value: List<ShopProductRow>) {
        val list = if (
            owner.session.locationId == storeId &&
            owner.session.businessId == filter.businessId
        ) {
            value.map { it.product.withSellPriceIncTax(it.shopPrice) }
        } else {
            emptyList()
        }
        downstream.emit(list)
    }
}
