package app.sync

import app.db.ConfigCacheEntity
import app.db.ProductCacheEntity
import app.db.ShopProductRow
import kotlinx.coroutines.flow.FlowCollector

class PendingSyncCollector(
    private val downstream: FlowCollector<List<ProductCacheEntity>>,
    private val owner: CatalogueRepository,
    private val storeId: Long,
    private val filter: ConfigCacheEntity,
) : FlowCollector<List<ShopProductRow>> {

    /**
     * When the session has moved to another location or business, an empty list is still emitted,
     * so downstream drops the stale products.
     */
    override suspend fun emit(value: List<ShopProductRow>) {
        val list = if (
            owner.session.locationId == storeId &&
            owner.session.businessId == filter.businessId
        ) {
            value.map { ProductCacheEntity.withSellPriceIncTax(it.product, it.shopPrice) }
        } else {
            emptyList()
        }
        downstream.emit(list)
    }
}
