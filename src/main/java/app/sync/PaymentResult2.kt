package app.sync

/**
 * How a gateway payment ended for the sale: paid ([Paid]), refused, failed or already used
 * ([FailedDecision]), or still unanswered when polling stopped ([Pending], with the reference to
 * check again).
 */
sealed interface PaymentResult2 {
    companion object {
        internal fun FailedDecision(reason: String): PaymentResult2 = app.sync.FailedDecision(reason)

        fun PaidResult(payment: zw.co.intuitone.pos.data.remote.dto.GatewayPaymentDto): PaymentResult2 = Paid(payment)

        fun Pending(reference: String): PaymentResult2 = PendingPayment(reference)
    }
}

/** The name the compiled build gave [PaymentResult2]. */
typealias ButtonScope = PaymentResult2

/** Polling stopped before the customer answered; the payment can still be checked by [reference]. */
data class PendingPayment(val reference: String) : PaymentResult2
