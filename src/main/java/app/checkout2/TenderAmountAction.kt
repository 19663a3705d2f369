/*
 * Adds or sets cash payment amounts on the checkout state. The constructor picked fixes the mode:
 * 0 adds a cash tender for the entered amount and converts it from a selected foreign currency if
 * there is one, then calls tryCompleteSale; 1 sets a manual cash total. Both modes write through
 * compare-and-set loops on owner.stateHolder.
 */
package app.checkout2

import androidx.compose.runtime.MutableState
import app.forms.InputState
import app.json.PaymentPlan
import app.json.PaymentType
import app.json.Tender
import app.ui2.CompareUtils
import java.math.BigDecimal
import java.math.RoundingMode

internal class TenderAmountAction : Function0<Unit> {

    /**
     * 0 from the owner-first constructor, 1 from the amountState-first one; the two overloads
     * differ only in parameter order.
     */
    private val mode: Int
    private val owner: CheckoutState
    /**
     * Mode 0 expects an InputState here and mode 1 a String; a wrong type throws when cast.
     */
    private val amountState: MutableState<*>
    /**
     * Mode 0 reads a CheckoutUiState from this state, and mode 1 writes a Boolean to it.
     */
    private val payableState: MutableState<*>

    constructor(
        owner: CheckoutState,
        amountState: MutableState<*>,
        payableState: MutableState<*>
    ) {
        mode = 0
        this.owner = owner
        this.amountState = amountState
        this.payableState = payableState
    }

    constructor(
        amountState: MutableState<*>,
        owner: CheckoutState,
        payableState: MutableState<*>
    ) {
        mode = 1
        this.owner = owner
        this.amountState = amountState
        this.payableState = payableState
    }


    override fun invoke() {
        val stateHolder = owner.stateHolder
        when (mode) {
            0 -> {
                // Empty or unparsable text falls back to the remaining amount due, so a blank
                // field pays off the balance.
                val targetAmount = (amountState.value as InputState).text.toBigDecimalOrNull()
                    ?: (payableState.value as CheckoutUiState).plan.remainingDue()
                do {
                    val observed = stateHolder.value
                    val plan = observed.plan
                    val state = observed.let { state ->
                        if (plan.remainingDue().signum() > 0) {
                            // With no selected currency, a plain cash tender is added: the amount
                            // is capped at the amount due and floored at zero, and tendered keeps
                            // the full input, e.g. 50 entered with 30 due gives amount 30,
                            // tendered 50.
                            val localCurrency =
                                state.findSelectedCurrency() ?: return@let state.copy(
                                    plan = plan.addTender(
                                        Tender(
                                            kind = PaymentType.CASH,
                                            methodKey = "cash",
                                            amount = CompareUtils.minOf(targetAmount, plan.remainingDue()).max(BigDecimal.ZERO),
                                            tendered = targetAmount
                                        ),
                                    )
                                )
                            // Cash given in the selected currency is converted to the base currency.
                            val converter = owner.converter
                            val findCurrency = converter.findCurrency(localCurrency.code)
                            // The base currency counts as rate 1; a missing currency or a rate
                            // that is not positive gives null, and then no tender is added.
                            val rate = if (findCurrency == null) null else if (findCurrency.isBase) BigDecimal.ONE else findCurrency.rate.takeIf { rate ->
                                    rate.signum() > 0
                                }
                            // The local amount is divided by the rate, rounded half-up to 2
                            // places: 1000 at rate 200 gives 5.00 in base currency.
                            val cashUsed = if (rate == null || rate.signum() <= 0) null else targetAmount.divide(rate, 2, RoundingMode.HALF_UP) to converter.baseCurrency.code

                            if (cashUsed == null) return@let state
                            val usedInBase = cashUsed.first
                            // Continuing the example with 3.00 due: charge 3.00, tendered 5.00 and
                            // altCurrencyAmount 1000.00.
                            val charge = CompareUtils.minOf(usedInBase, plan.remainingDue()).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                            val scale = usedInBase.setScale(2, RoundingMode.HALF_UP)
                            val using = targetAmount.setScale(2, RoundingMode.HALF_UP)
                            state.copy(
                                plan = plan.addTender(
                                    Tender(
                                        kind = PaymentType.CASH,
                                        methodKey = "cash",
                                        amount = charge,
                                        tendered = scale,
                                        altCurrencyCode = localCurrency.code,
                                        altCurrencyAmount = using,
                                        exchangeRate = localCurrency.rate
                                    )
                                )
                            )
                        } else state
                    }
                } while (!stateHolder.compareAndSet(observed, state))
                // Runs once the loop has committed, even when nothing was due or no tender was
                // added.
                owner.tryCompleteSale()
            }
            else -> {
                // If the text does not parse, the state is not changed, but the flag below is
                // still cleared.
                val tendered = (amountState.value as String).toBigDecimalOrNull()
                if (tendered != null) {
                    do {
                        val observed = stateHolder.value
                        val state = observed.let { current ->
                            if (current.plan.tenders.isNotEmpty()) current else current.copy(
                                cashPayable = tendered.setScale(2, RoundingMode.HALF_UP),
                                roundingAdjustment = tendered.subtract(current.exactTotal)
                                    .setScale(2, RoundingMode.HALF_UP),
                                manualRoundingApplied = true,
                                plan = PaymentPlan(tendered.setScale(2, RoundingMode.HALF_UP))
                            )
                        }
                    } while (!stateHolder.compareAndSet(observed, state))
                }
                (payableState as MutableState<Boolean>).value = false
            }
        }
    }
}
