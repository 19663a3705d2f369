/*
 * Fetches a product's combo components from the POS API while holding a permit from a shared
 * semaphore. When the server's payload reports success, it maps the components into cache rows
 * keyed by the product id and hands them to the cache DAO. Transport errors, HTTP errors and empty
 * bodies become Failure values, and these leave the cache untouched.
 */
package app.sync

import app.db.SyncDao as ComboCacheDao
import app.db.ComboComponentCacheEntity
import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import remote.api.PosApi

class ComboRecordSync(
    private val api: PosApi,
    private val comboCacheDao: ComboCacheDao,
    private val semaphore: Semaphore,
) {
    /**
     * Suspends until a permit is free. Every caller sharing this semaphore is bounded together,
     * not just calls on one product.
     */
    suspend fun sync(productId: Long) {
        semaphore.withPermit {
            // Any exception, including one raised while reading the response, becomes a Failure.
            val result = try {
                val response = api.getProductCombo(productId)
                val body = response.body()
                val statusCode = response.code()

                when {
                    // A successful status still needs a non-null body. Otherwise the branch below
                    // reports empty_success_body with the HTTP status and marks it retryable.
                    response.isSuccessful && body != null -> Success(body)

                    response.isSuccessful -> Failure(
                        ApiError(
                            kind = ErrorKind.UNKNOWN,
                            code = "empty_success_body",
                            message = "Something went wrong. Please try again.",
                            httpStatus = statusCode,
                            retryable = true,
                            technicalDetail = "HTTP $statusCode succeeded but the response body was null or did not match the expected shape."
                        )
                    )

                    else -> Failure(
                        ApiErrorMapper.fromResponse(response)
                    )
                }
            } catch (throwable: Throwable) {
                // Cancellation is rethrown so the coroutine really stops and is not recorded as a
                // network failure.
                if (throwable is CancellationException) throw throwable
                Failure(
                    ApiErrorMapper.fromException(throwable)
                )
            }

            // Only a Success whose payload has success set writes to the cache. A Failure, or a
            // payload with success false, is dropped here with no write.
            if (result is Success) {
                val payload = result.value
                if (payload.success) {
                    // Each component becomes one row for this productId. The quantity is stored in
                    // its string form.
                    val entries = payload.components.map {
                        ComboComponentCacheEntity(
                            productId = productId,
                            variationId = it.variationId,
                            quantity = it.quantity.toString(),
                            unitId = it.unitId,
                            name = it.name,
                            sku = it.sku,
                        )
                    }
                    // The whole mapped list for the product goes to the DAO in one call. An empty
                    // components list reaches it as an empty list.
                    comboCacheDao.replaceComponents(productId, entries)
                }
            }
        }
    }
}
