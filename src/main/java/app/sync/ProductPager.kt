package app.sync

import app.db.SetupRepository
import app.db.SyncRepository
import app.model.ProductSummary
import app.ui3.toBigDecimalOrZero
import kotlinx.coroutines.flow.first
import remote.api.PosApi

/** Reads the cached product grid page by page from the local cache. */
class ProductPager(
    private val api: PosApi,
    private val productDao: SetupRepository,
    private val categoryDao: SyncRepository,
) {
    /** One page of products for the grid, filtered by query and category. */
    suspend fun loadProductPage(
        query: String,
        categoryId: Long?,
        page: Int,
        pageSize: Int,
    ): Pair<List<ProductSummary>, Boolean> {
        // Only the first 2,000 matches are read, so pages beyond that point come back empty. The
        // search text is trimmed first.
        val cached = productDao.findRecord(search = query.trim(), categoryId = categoryId, limit = 2_000).first()
        // Pages start at 1. For example, page 3 with pageSize 20 starts at index 40. Clamping to
        // the list size turns a page past the end into an empty list instead of an exception.
        val start = ((page - 1) * pageSize).coerceAtMost(cached.size)
        val end = (start + pageSize).coerceAtMost(cached.size)
        val products = cached.subList(start, end).map { item ->
            ProductSummary(
                productId = item.productId,
                variationId = item.variationId,
                name = item.name,
                sku = item.sku,
                subSku = item.subSku,
                categoryId = item.categoryId,
                categoryName = item.categoryName,
                sellPriceIncTax = item.sellPriceIncTax.toBigDecimalOrZero(),
                lastPurchaseCost = item.lastPurchaseCost?.toBigDecimalOrNull(),
                qtyAvailable = item.qtyAvailable.toBigDecimalOrZero(),
                enableStock = item.enableStock,
                taxRateId = item.taxRateId,
                imageUrl = item.imageUrl,
                isActive = true,
                type = item.type,
            )
        }
        // The flag is true while rows remain after this page. For example, 45 rows with page 2 of
        // size 20 ends at 40, and 40 < 45.
        return products to (end < cached.size)
    }
}
