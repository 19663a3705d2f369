/*
 * Asks the remote API to retry fiscalisation of one sale and turns the answer into a RetryOutcome.
 * attemptFiscalRetry folds the HTTP call into a Success or Failure and then branches. Accepted
 * responses update the queue entry, the order's fiscal fields and the sync log. Validation errors
 * and non-retryable declines go to markManualReview, and other failures go to scheduleRetry.
 * scheduleRetry reads the stored attempt count, parks the sale for manual review once the next
 * attempt would be the sixth, and otherwise writes a RETRYABLE_FAILURE entry with an exponential
 * due time.
 */
package sync

import app.db.OrderDao
import app.db.SyncLogDao
import app.db.SyncLogEntity
import app.db.SyncQueueDao
import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.pow
import remote.api.PosApi
import zw.co.intuitone.pos.data.remote.dto.FiscalRetryResponseDto

class FiscalRetryService(
    val api: PosApi,
    val dao: SyncQueueDao,
    val saleDao: OrderDao,
    val syncLogDao: SyncLogDao,
) {

    suspend fun attemptFiscalRetry(saleId: Long, now: Long): RetryOutcome {
        val dto = when (val networkResult = try {
            val response = api.retryFiscalReceipt(saleId)
            val body = response.body()
            val http = response.raw()
            if (http.isSuccessful && body != null) {
                Success(body)
            } else if (http.isSuccessful) {
                Failure(
                    ApiError(
                        kind = ErrorKind.UNKNOWN,
                        code = "empty_success_body",
                        message = "Something went wrong. Please try again.",
                        httpStatus = http.code,
                        retryable = true,
                        technicalDetail = "HTTP ${http.code} succeeded but the response body was null or did not match the expected shape.",
                    )
                )
            } else {
                Failure(ApiErrorMapper.fromResponse(response))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // Any other thrown error is mapped to an ApiError and is rescheduled unless the mapper
            // gives it kind VALIDATION.
            Failure(ApiErrorMapper.fromException(t))
        }) {
            is Success -> networkResult.value
            is Failure -> {
                val err = networkResult.error
                // Only VALIDATION skips retrying; every other error kind is rescheduled whatever
                // its retryable flag says.
                if (err.kind == ErrorKind.VALIDATION) {
                    markManualReview(saleId, err.message, now)
                    return RetryOutcome.MANUAL_REVIEW
                }
                return scheduleRetry(saleId, err.message, now)
            }
        }

        if (dto.success) {
            // Update both the queue entry and the sale with the accepted fiscal data.
            dao.enqueueEntry(saleId, "SUCCEEDED", null, 0L, now)
            val fiscal = dto.getFiscalObject()
            val receipt = fiscal?.get("receipt_number")?.let { FiscalRetryResponseDto.primitiveContent(it) }
            val verification = fiscal?.get("verification_code")?.let { FiscalRetryResponseDto.primitiveContent(it) }
            val fiscalDay = fiscal?.get("fiscal_day")?.let { FiscalRetryResponseDto.primitiveContent(it) }
            // Each QR value falls back to an alternate key when the first is absent, for example
            // qr_code when qr_payload is missing; if both are absent the value is null.
            val qrPayload = fiscal?.get("qr_payload")?.let { FiscalRetryResponseDto.primitiveContent(it) }
                ?: fiscal?.get("qr_code")?.let { FiscalRetryResponseDto.primitiveContent(it) }
            val qrPng = fiscal?.get("qr_png")?.let { FiscalRetryResponseDto.primitiveContent(it) }
                ?: fiscal?.get("qr_image")?.let { FiscalRetryResponseDto.primitiveContent(it) }
            saleDao.updateOrder(
                saleId, "accepted",
                receipt, verification,
                fiscalDay, qrPayload, qrPng,
            )
            syncLogDao.insert(
                SyncLogEntity(
                    "fiscal_retry",
                    null,
                    "ok",
                    "transaction=$saleId invoice=${dto.invoiceNo} fiscal_receipt=$receipt",
                )
            )
            return RetryOutcome.SUCCEEDED
        }

        // Retryable declines are rescheduled; permanent ones go to manual review.
        if (dto.retryable) {
            return scheduleRetry(saleId, dto.message ?: dto.fiscalError, now)
        }
        // Permanent decline — park for manual review.
        val reason = dto.message ?: dto.fiscalError ?: "provider declined; not retryable"
        markManualReview(saleId, reason, now)
        return RetryOutcome.MANUAL_REVIEW
    }

    suspend fun markManualReview(saleId: Long, reason: String?, now: Long) {
        dao.enqueueEntry(saleId, "MANUAL_REVIEW", reason, 0L, now)
        syncLogDao.insert(
            SyncLogEntity(
                "fiscal_retry",
                null,
                "failed",
                "transaction=$saleId manual_review: $reason",
            )
        )
    }

    suspend fun scheduleRetry(saleId: Long, reason: String?, now: Long): RetryOutcome {
        val markSynced = dao.markSynced(saleId)
        // With no stored entry the count is 0; counts 0 to 4 get a backoff, while count 5 gives
        // nextAttempt 6 and goes to manual review.
        val nextAttempt = (markSynced?.attemptCount ?: 0) + 1
        if (nextAttempt >= 6) {
            markManualReview(saleId, "max attempts: $reason", now)
            return RetryOutcome.MANUAL_REVIEW
        }
        val baseDelay = 30_000L
        val maxDelay = 30 * 60_000L
        // Exponential backoff, capped at thirty minutes.
        val backoff = minOf(
            (baseDelay * 2.0.pow((markSynced?.attemptCount ?: 0).toDouble())).toLong(),
            maxDelay,
        )
        // The entry becomes due at now + backoff, for example now + 30000 after the first failure.
        dao.enqueueEntry(saleId, "RETRYABLE_FAILURE", reason, now + backoff, null)
        return RetryOutcome.RETRY
    }

    /** One retry pass over the fiscal receipts due now; what is left waits for the next pass. */
    suspend fun collectCounts(now: Long): FiscalRetryResult = SyncCountLambda(this, now)()

    private companion object
}
