/*
 * Records a credit settlement for a contact by trying the server first and falling back to the
 * local outbox only when the failure is network-related. invoke sends a CreditSettleRequest
 * through owner.api and turns the response or any thrown error into a Success or Failure. Only on
 * a NETWORK failure does it call queueSettlementOffline, which builds a signed outbox row under
 * the same clientUuid, stores it and asks SyncWorker to sync. Callers get a user-facing message on
 * success or the ApiError otherwise.
 */
package app.sync

import app.db.OutboxEntity
import java.math.BigDecimal
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import zw.co.intuitone.pos.data.remote.dto.CreditSettleRequest
import zw.co.intuitone.pos.data.sync.SyncWorker
import zw.co.intuitone.pos.core.session.userId

class CreditSettlementJob(
    private val owner: OfflineSaleQueue,
    private val clientUuid: String,
    private val contactId: Long,
    private val amount: BigDecimal,
    private val method: String,
    private val note: String?,
) {

    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke(): Result2<String> {
        // Every Throwable raised while building or sending the request becomes a Failure through
        // fromException, so the fallback decision below always sees one result type.
        val onlineResult = try {
            val response = owner.api.settleCredit(
                CreditSettleRequest(
                    clientUuid = clientUuid,
                    contactId = contactId,
                    amount = amount.toDouble(),
                    paymentMethod = method,
                    note = note,
                )
            )
            val body = response.body()
            val status = response.code()
            if (response.isSuccessful && body != null) {
                Success(body)
            } else if (response.isSuccessful) {
                Failure(
                    ApiError(
                        kind = ErrorKind.UNKNOWN,
                        code = "empty_success_body",
                        message = "Something went wrong. Please try again.",
                        httpStatus = status,
                        retryable = true,
                        technicalDetail = "HTTP $status succeeded but the response body was null or did not match the expected shape.",
                    )
                )
            } else {
                Failure(ApiErrorMapper.fromResponse(response))
            }
        } catch (throwable: Throwable) {
            Failure(ApiErrorMapper.fromException(throwable))
        }

        return when (onlineResult) {
            is Success<*> -> Success("Settlement recorded.")
            is Failure -> {
                // Only NETWORK failures are queued, and every other kind, including the empty-body
                // case above, goes back to the caller unchanged. If queueing throws, that
                // exception leaves invoke.
                if (onlineResult.error.kind != ErrorKind.NETWORK) {
                    onlineResult
                } else {
                    // Offline: keep the settlement in the outbox until the sync worker can send it.
                    queueSettlementOffline()
                    Success(
                        "Payment saved on this till; it will be sent when the network is back."
                    )
                }
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun queueSettlementOffline() {
        // A userId of zero or below means there is no operator, so the key is left out of the
        // payload rather than sent as zero.
        val operatorId: Long? = owner.session.userId.takeIf { it > 0 }
        val payloadJson: JsonObject = buildJsonObject {
            put("contact_id", contactId)
            // toPlainString writes the exact decimal without exponent notation, so for example
            // 1E+3 is stored as "1000".
            put("amount", amount.toPlainString())
            put("payment_method", method)
            note?.takeIf { it.isNotBlank() }
                ?.let { put("note", it) }
            if (operatorId != null) {
                put("operator_id", operatorId)
            }
        }
        // The row reuses the clientUuid that the online attempt sent, so both paths carry the same
        // identifier.
        val row: OutboxEntity = owner.requestFactory.buildSignedRequest(
            type = "credit_settlement",
            clientUuid = clientUuid,
            data = payloadJson,
        )
        owner.outboxDao.insertProduct(row)
        // Best effort: a failed schedule must not undo the queued settlement.
        runCatching {
            SyncWorker.scheduleSyncNow(owner.context)
        }
    }
}
