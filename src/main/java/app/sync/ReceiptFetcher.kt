/*
 * Loads one sale's receipt detail and picks the source from the sign of the sale id. A negative id
 * is read from storage on the device. Any other id goes to the server API, and the response is
 * turned into a Result2 of the sale DTO. A network failure then tries the repository's latest
 * stored copy of the sale, and a successful DTO is mapped to a SaleHistoryDetail. Each instance
 * holds one fixed id, so it serves one receipt.
 */
package app.sync

import app.model.SaleHistoryDetail
import app.model.SaleHistoryItem
import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import java.math.BigDecimal
import zw.co.intuitone.pos.data.remote.dto.SaleDetailDto

/**
 * Loads a full [SaleHistoryDetail] by sale id, optimistic-local-aware.
 */
class ReceiptFetcher(
    private val saleId: Long,
    private val repository: SaleRepository,
) {
    /**
     * Negative ids are local sales and are read on-device; other ids are fetched from
     * the server and fall back to the local cache on network failure.
     */
    suspend fun fetch(): Result2<SaleHistoryDetail> {
        if (saleId < 0) {
            // The sign is flipped before the local read, so id -42 looks up local sale 42; a null
            // result becomes a SERVER-kind failure with a user-facing message.
            return repository.fetchSale(-saleId)
                ?.let { Success(it) }
                ?: Failure(
                    ApiError(
                        kind = ErrorKind.SERVER,
                        message = "This receipt is no longer stored on this terminal.",
                    ),
                )
        }
        // Any Throwable raised by the request is caught and turned into a failure by the mapper,
        // so callers get a Result2 instead of an exception.
        val result: Result2<SaleDetailDto> = try {
            val response = repository.api.getSaleDetail(saleId)
            val body = response.body()
            val code = response.code()
            if (response.isSuccessful && body != null) {
                Success(body)
            } else if (response.isSuccessful) {
                // A success status with a null body becomes a retryable UNKNOWN failure that keeps
                // the HTTP status for debugging.
                Failure(
                    ApiError(
                        kind = ErrorKind.UNKNOWN,
                        code = "empty_success_body",
                        message = "Something went wrong. Please try again.",
                        httpStatus = code,
                        retryable = true,
                        debugMessage = "HTTP $code succeeded but the response body was null or did not match the expected shape.",
                    ),
                )
            } else {
                Failure(ApiErrorMapper.fromResponse(response))
            }
        } catch (e: Throwable) {
            Failure(ApiErrorMapper.fromThrowable(e))
        }
        // Only NETWORK-kind failures try the cache; other failures, and a cache miss, return the
        // original failure unchanged.
        if (result is Failure && result.error.kind == ErrorKind.NETWORK) {
            val cached = repository.fetchLatestSale(saleId)
            if (cached != null) return Success(cached)
        }
        return when (result) {
            is Failure -> result
            is Success -> {
                val dto = result.data
                // The money fields are built from their string form, so a total that prints as
                // 12.1 becomes exactly 12.1. The local sync status is looked up by the server id,
                // and the record is marked as not served from the device, with zero change given.
                Success(
                    SaleHistoryDetail(
                        id = dto.id,
                        receiptNo = dto.receipt,
                        date = dto.transactionDate,
                        type = dto.type,
                        customer = dto.customer,
                        total = BigDecimal(dto.total.toString()),
                        method = dto.method,
                        fiscalStatus = dto.fiscalStatus,
                        isFiscal = dto.isFiscal,
                        fiscalReceiptNo = dto.fiscalReceiptNo,
                        fiscalQrText = dto.getQrPayload(),
                        fiscalVerificationCode = dto.getVerificationCode(),
                        fiscalDeviceSerial = dto.getDeviceSerialNo(),
                        paymentStatus = dto.paymentStatus,
                        cashierName = dto.cashierName,
                        totalPaid = BigDecimal(dto.totalPaid.toString()),
                        localSyncStatus = repository.saleDao.findLatestOrder(saleId)?.syncStatus,
                        servedFromDevice = false,
                        changeGiven = BigDecimal.ZERO,
                        items = dto.items.mapTo(ArrayList(), ::saleHistoryItem),
                    ),
                )
            }
        }
    }
}
