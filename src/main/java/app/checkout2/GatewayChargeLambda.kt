package app.checkout2

import app.json.PaymentType
import app.json.Tender
import app.sync.FailedDecision
import app.sync.Paid
import app.sync.PendingPayment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The mobile-money charge a gateway prompt starts: the customer's phone gets the prompt and the
 * payment is polled ([app.sync.GatewayPaymentRepository.initiateGatewayPayment]). A paid payment
 * becomes a mobile tender for what is still due, carrying the gateway reference, and the sale is
 * completed; a refused, failed or already used payment, or one still unanswered, shows on the
 * prompt, which stays open to try again (the same sale and amount reuse the payment).
 */
internal class GatewayChargeLambda(
    private val viewModel: CheckoutViewModel,
    private val prompt: GatewayPrompt,
    private val cartUuid: String,
    private val channel: String,
    private val phone: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.gatewayPayments.initiateGatewayPayment(
            prompt.gateway, cartUuid, prompt.amount, channel, phone, StateUpdater2(viewModel, 1), viewModel.gatewayPacing,
        )
        when (result) {
            is Paid -> {
                viewModel.stateHolder.update { current ->
                    val due = current.plan.remainingDue()
                    val base = current.primaryCode.ifEmpty { prompt.gateway.currency }
                    val tender = Tender(
                        kind = PaymentType.MOBILE,
                        methodKey = prompt.methodKey,
                        amount = due,
                        gatewayReference = result.payment.reference,
                        altCurrencyCode = prompt.gateway.currency.takeUnless { it.equals(base, ignoreCase = true) },
                        altCurrencyAmount = prompt.amount.takeUnless { prompt.gateway.currency.equals(base, ignoreCase = true) },
                    )
                    current.copy(plan = current.plan.addTender(tender), gatewayPrompt = null, error = null)
                }
                viewModel.tryCompleteSale()
            }
            is FailedDecision -> viewModel.stateHolder.update { current ->
                current.copy(gatewayPrompt = current.gatewayPrompt?.copy(busy = false, status = result.reason + " Try again or use another payment type."))
            }
            is PendingPayment -> viewModel.stateHolder.update { current ->
                current.copy(
                    gatewayPrompt = current.gatewayPrompt?.copy(
                        busy = false,
                        status = "No confirmation yet. Send again to check this same payment; the customer is not charged twice.",
                    ),
                )
            }
        }
    }
}
