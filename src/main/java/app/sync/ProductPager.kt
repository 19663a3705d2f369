/*
 * Serves product and category data for the product grid from two sources. loadProductPage slices a
 * page out of the locally cached product list in memory. searchProducts and loadCategories go to
 * the back end, and each of those calls passes through the private call helper, which turns a
 * Retrofit response or a thrown error into Success or Failure. Both paging methods return their
 * rows together with a flag that says whether another page follows.
 */
package app.sync

import app.db.ProductRepository2 as SetupRepository
import app.db.SyncRepository
import app.model.ProductSummary
import util.toBigDecimalOrZero
import kotlinx.coroutines.flow.first
import remote.api.PosApi
import app.model.Category
import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import retrofit2.Response
import util.jsonToBigDecimal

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
        // Takes the flow's first emission as a snapshot, capped at 2,000 rows, so no page can
        // reach past the 2,000th match.
        val cached = productDao.findRecord(search = query.trim(), categoryId = categoryId, limit = 2_000).first()
        // Pages are 1-based. With 50 cached rows and a pageSize of 20, page 3 starts at 40, and
        // page 4 is clamped to 50, which gives an empty page. A page below 1 gives a negative
        // start, which subList rejects.
        val start = ((page - 1) * pageSize).coerceAtMost(cached.size)
        val end = (start + pageSize).coerceAtMost(cached.size)
        // Cached rows carry no unit name or alert quantity and are all shown as active. A last
        // purchase cost that cannot be parsed becomes a null cost.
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
                cost = item.lastPurchaseCost?.toBigDecimalOrNull(), unitName = null, alertQuantity = null,
                qtyAvailable = item.qtyAvailable.toBigDecimalOrZero(),
                enableStock = item.enableStock,
                taxRateId = item.taxRateId,
                imageUrl = item.imageUrl,
                active = true,
                type = item.type,
            )
        }
        // More pages follow only while cached rows remain past end. In the 50-row example, page 2
        // ends at 40 and reports true, while page 3 ends at 50 and reports false.
        return products to (end < cached.size)
    }
    /**
     * One page of the back end's product list (GET products), with whether more pages follow.
     * A failed call comes back as its mapped error, so the screen can tell offline from other errors.
     */
    suspend fun searchProducts(query: String, categoryId: Long?, page: Int): Result2<Pair<List<ProductSummary>, Boolean>> {
        // A blank query leaves q out, and a null category leaves out category_id. The page and
        // per_page values are always sent.
        val params = buildMap {
            query.trim().takeIf { it.isNotEmpty() }?.let { put("q", it) }
            categoryId?.let { put("category_id", it.toString()) }
            put("page", page.toString())
            put("per_page", PAGE_SIZE.toString())
        }
        // A Failure is passed back unchanged.
        return when (val result = call { api.getProducts(params) }) {
            is Failure -> result
            is Success -> {
                val rows = result.value.items.map { row ->
                    ProductSummary(
                        productId = row.productId,
                        variationId = row.variationId,
                        name = row.name,
                        sku = row.sku,
                        subSku = row.subSku,
                        categoryId = row.categoryId,
                        categoryName = row.categoryName,
                        unitName = row.unitName,
                        sellPriceIncTax = row.sellPriceRaw.jsonToBigDecimal(),
                        cost = row.getCost()?.toBigDecimalOrNull(),
                        qtyAvailable = row.qtyAvailableRaw.jsonToBigDecimal(),
                        enableStock = row.isEnableStock(),
                        alertQuantity = row.getAlertQuantity()?.toBigDecimalOrNull(),
                        taxRateId = row.taxRateId,
                        imageUrl = row.imageUrl,
                        active = row.active,
                        type = row.type,
                    )
                }
                // With a total of 100, page 2 covers 80 rows, so it reports true. Page 3 covers
                // 120 rows, so it reports false.
                Success(rows to (page * PAGE_SIZE < result.value.total))
            }
        }
    }

    /** The back end's categories (GET categories) for the list's filter; offline, the cached ones. */
    suspend fun loadCategories(): Result2<List<Category>> = when (val result = call { api.getCategories() }) {
        is Success -> Success(result.value.categories.map { Category(it.id, it.name, it.parentId, it.productCount) })
        is Failure -> if (result.error.kind != ErrorKind.NETWORK) result
        else Success(categoryDao.observeAll().first().map { Category(it.id, it.name, it.parentId, 0) })
    }

    /**
     * Maps the named arguments onto observeMatches, which takes them in the order limit, category,
     * search.
     */
    private fun SetupRepository.findRecord(search: String, categoryId: Long?, limit: Int) = observeMatches(limit, categoryId, search)

    private suspend fun <T> call(request: suspend () -> Response<T>): Result2<T> = try {
        val response = request()
        val body = response.body()
        // A 2xx response with no body becomes an UNKNOWN error that keeps the status code. A
        // non-2xx response is mapped from the response itself.
        if (response.isSuccessful && body != null) Success(body)
        else if (response.isSuccessful) Failure(ApiError(ErrorKind.UNKNOWN, "empty_success_body", "Something went wrong. Please try again.", response.code()))
        else Failure(ApiErrorMapper.fromResponse(response))
    } catch (e: Throwable) {
        // A thrown error is mapped as well. loadCategories falls back to the cached categories
        // only when the mapped kind is NETWORK.
        Failure(ApiErrorMapper.fromThrowable(e))
    }

    companion object {
        /**
         * Sent as per_page, and also the divisor behind searchProducts' more-pages check.
         */
        const val PAGE_SIZE = 40
    }
}
