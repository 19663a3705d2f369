/*
 * Starts a payment with an external payment gateway for a sale, then polls it until it reaches a
 * final state or the pacing timeout passes. The start reply and each poll reply become a Success
 * or an ApiError Failure. toPaymentResult turns a paid, failed or cancelled status into a final
 * PaymentResult2, and any other status means keep waiting. GatewayPacing supplies the clock,
 * sleep, interval and timeout. If the loop runs out of time, Pending with the gateway reference is
 * returned.
 */
package app.sync

import app.checkout2.StateUpdater2
import app.json.PosGateway
import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import java.math.BigDecimal
import java.math.RoundingMode
import remote.api.PosApi as Services
import zw.co.intuitone.pos.data.remote.dto.GatewayInitiateRequest
import zw.co.intuitone.pos.data.remote.dto.GatewayPaymentDto

class GatewayPaymentRepository(private val api: Services) {

    // Starts a gateway payment, then polls it until it settles or the pacing timeout runs out.
    internal suspend fun initiateGatewayPayment(
        gateway: PosGateway,
        saleClientUuid: String,
        amount: BigDecimal,
        channel: String,
        phone: String,
        onStatus: StateUpdater2,
        pacing: GatewayPacing,
    ): PaymentResult2 {
        // The idempotency key joins the sale uuid, the amount rounded half-up to two places and
        // the upper-cased currency, so a retry for the same sale and amount sends the same key.
        // For example, sale abc, 12.345 and usd give "sale:abc:12.35:USD". The phone keeps only
        // digits, so "+263 77-12" becomes "2637712".
        val request = GatewayInitiateRequest(
            idempotencyKey = "sale:${saleClientUuid}:${amount.setScale(2, RoundingMode.HALF_UP).toPlainString()}:${gateway.currency.uppercase()}",
            saleClientUuid = saleClientUuid,
            amount = amount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
            currency = gateway.currency,
            channel = channel,
            phone = phone.filter { it.isDigit() },
        )

        val initiated = try {
            val response = api.initiateGatewayPayment(request)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Success(body)
            } else if (response.isSuccessful) {
                Failure(
                    ApiError(
                        ErrorKind.UNKNOWN,
                        "empty_success_body",
                        "Something went wrong. Please try again.",
                        response.code(),
                        true,
                        debugMessage = "HTTP ${response.code()} succeeded but the response body was null or did not match the expected shape.",
                    ),
                )
            } else {
                Failure(ApiErrorMapper.fromResponse(response))
            }
        } catch (e: Throwable) {
            // A thrown call error is mapped into a Failure, so it ends as a FailedDecision rather
            // than propagating.
            Failure(ApiErrorMapper.fromThrowable(e))
        }

        // A start failure ends the flow at once with the mapped user message, and nothing is
        // polled.
        val result2 = when (initiated) {
            is Failure -> return PaymentResult2.FailedDecision(initiated.error.message)
            is Success -> initiated.data
        }

        val payment = result2.payment ?: return PaymentResult2.FailedDecision(result2.message ?: "No response from the payment gateway.")
        // A payment that is already final when it starts returns without polling.
        toPaymentResult(payment)?.let { return it }

        // Shows the gateway's instructions when they are not blank; otherwise shows a default
        // waiting message.
        onStatus(payment.instructions?.takeIf { it.isNotBlank() } ?: "Waiting for the customer to approve on their phone\u2026")

        val startedAt = pacing.now()
        // The sleep comes before each poll. With a 3000 ms interval and a 60000 ms timeout, that
        // gives about 20 polls, fewer if the calls take time.
        while (pacing.now() - startedAt < pacing.timeoutMs) {
            pacing.sleep(pacing.intervalMs)
            val polled = try {
                val response = api.getGatewayPayment(payment.reference)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    Success(body)
                } else if (response.isSuccessful) {
                    Failure(
                        ApiError(
                            ErrorKind.UNKNOWN,
                            "empty_success_body",
                            "Something went wrong. Please try again.",
                            response.code(),
                            true,
                            debugMessage = "HTTP ${response.code()} succeeded but the response body was null or did not match the expected shape.",
                        ),
                    )
                } else {
                    Failure(ApiErrorMapper.fromResponse(response))
                }
            } catch (e: Throwable) {
                Failure(ApiErrorMapper.fromThrowable(e))
            }
            // A failed poll, a reply without a payment, or a non-final status is ignored, and the
            // loop tries again after the next interval.
            when (polled) {
                is Failure -> Unit
                is Success -> polled.data.payment?.let { status ->
                    toPaymentResult(status)?.let { return it }
                }
            }
        }

        return PaymentResult2.Pending(payment.reference)
    }

    /**
     * Only "paid", "failed" and "cancelled" are final. A non-blank failure reason is appended, for
     * example "Payment failed: insufficient funds.".
     */
    private fun toPaymentResult(payment: GatewayPaymentDto): PaymentResult2? =
        when (payment.status) {
            "paid" -> if (payment.consumed) {
                // A paid payment already marked consumed is refused, so it is not counted for this
                // sale.
                PaymentResult2.FailedDecision("This payment already settled another sale.")
            } else {
                PaymentResult2.PaidResult(payment)
            }
            "failed", "cancelled" ->
                PaymentResult2.FailedDecision("Payment ${payment.status}${payment.failureReason?.takeIf { it.isNotBlank() }?.let { ": $it" }.orEmpty()}.")
            else -> null
        }
}
