/*
 * Implements a two-argument callback chosen by caseIndex over one captured value. Case 0 validates
 * the customer phone for the open gateway prompt, marks the prompt busy and launches the gateway
 * charge, keeping the job in syncState. Case 7 is a fold step over coroutine context elements: it
 * counts elements matching the collector's context and rejects emission from a different job. All
 * other cases render one composable, passing the captured state and the Composer given as the
 * first argument.
 */
package app.checkout2

import app.forms.ItemRowState
import app.diagnostics.SummaryState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.navigation.compose.DialogNavigator
import app.model.TileState
import coroutines.flow.u_2
import shop.ui.OptionState
import app.ui2.CheckoutPanel
import app.ui2.ItemRow
import app.ui2.OptionRow
import app.ui2.SettingRow
import app.ui2.SummaryCard
import app.ui2.Tile
import vb.r_2
import app.sales.SettingState
import androidx.compose.runtime.Composer
import app.ui3.ActionBar
import app.ui3.AppNavigation

class PaymentCallbackLambda(
    val caseIndex: Int,
    val capturedFirst: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * The arity argument is ignored; only caseIndex and capturedFirst are stored.
     */
    constructor(arity: Int, caseIndex: Int, capturedFirst: Any?) : this(caseIndex, capturedFirst)

    /**
     * b is unused by the composable cases, which return Unit; case 7 returns the updated count.
     */
    override fun invoke(a: Any?, b: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val viewModel = capturedFirst as CheckoutViewModel
                val phone = a as String
                val channel = b as String
                val stateHolder = viewModel.stateHolder
                val prompt = stateHolder.value.gatewayPrompt
                // A missing prompt, or one already busy, makes the call do nothing, so a second
                // tap during a charge is ignored.
                if (prompt != null && !prompt.busy) {
                    // Only the digits are checked: 2637XXXXXXXX or 07XXXXXXXX.
                    val number = phone.filter(Char::isDigit)
                    // Example: "+263 77 123 4567" filters to 263771234567 and matches,
                    // "0771234567" matches, and "771234567" fails for lack of a prefix.
                    val valid = number.matches(
                        Regex("^(?:263|0)7\\d{8}$"),
                    )
                    if (!valid) {
                        // On failure only the status text changes; the prompt stays open and not
                        // busy so the number can be corrected.
                        while (true) {
                            val current = stateHolder.value
                            val updated = stateHolder.compareAndSet(
                                current,
                                current.copy(
                                    gatewayPrompt = prompt.copy(
                                        status = "Enter the customer mobile number, e.g. 0771234567.",
                                    ),
                                ),
                            )
                            if (updated) break
                        }
                        return Unit
                    }
                    // The cart uuid is read before launching, and the original unfiltered phone
                    // string is what goes to the charge.
                    val cartUuid = viewModel.cartRepository.cart.value.clientUuid()
                    while (true) {
                        val current = stateHolder.value
                        val updated = stateHolder.compareAndSet(
                            current,
                            current.copy(
                                gatewayPrompt = prompt.copy(
                                    busy = true,
                                    status = "Sending the payment prompt…",
                                ),
                            ),
                        )
                        if (updated) break
                    }
                    // The launched charge job is stored in syncState.
                    viewModel.syncState = androidx.lifecycle.t0_2.j(viewModel).launch(
                        block = GatewayChargeLambda(viewModel, prompt, cartUuid, channel, phone, null, 0),
                    )
                }
                return Unit
            }
            1 -> {
                val repository = capturedFirst as CheckoutPanelState
                CheckoutPanel(repository, a as Composer, w1.b_2.w(1))
                return Unit
            }
            2 -> {
                val genre = capturedFirst as ItemRowState
                ItemRow(genre, a as Composer, w1.b_2.w(1))
                return Unit
            }
            3 -> {
                val ranking = capturedFirst as SummaryState
                SummaryCard(ranking, a as Composer, w1.b_2.w(1))
                return Unit
            }
            4 -> {
                val product = capturedFirst as TileState
                Tile(product, a as Composer, w1.b_2.w(1))
                return Unit
            }
            5 -> {
                val onBack = capturedFirst as Function1<*, *>
                ActionBar(onBack, a as Composer, w1.b_2.w(1))
                return Unit
            }
            6 -> {
                val version = capturedFirst as DialogNavigator
                AppNavigation(version, a as Composer, w1.b_2.w(1))
                return Unit
            }
            7 -> {
                val collector = capturedFirst as u_2
                var count = a as Int
                val element = b as CoroutineContext.Element
                val key = element.key
                // Finds the element stored under the same key in collector.K for comparison.
                val collectElement = collector.K.get(key)
                // For the Job key, the emitting job is walked up through parents while each is an
                // r_2. Stopping anywhere but the collecting job throws, and the count rises only
                // when a collecting job exists.
                if (key === Job.Key) {
                    val collectJob = collectElement as Job?
                    var emissionJob: Job? = element as Job
                    // Walk up through scoped coroutines until the collecting job or a foreign job is reached.
                    while (true) {
                        val current = emissionJob ?: break
                        if (current === collectJob || current !is r_2) break
                        emissionJob = current.parent
                    }
                    if (emissionJob !== collectJob) {
                        throw IllegalStateException(
                            ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionJob +
                                ", expected child of " +
                                collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"),
                        )
                    }
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // A differing element sets the count to Int.MIN_VALUE, so the few later
                    // increments cannot bring it back to a matching total.
                    count = Int.MIN_VALUE
                } else {
                    // Elements identical to the collector's own for that key add one to the count.
                    count++
                }
                return count
            }
            8 -> {
                val paymentMethod = capturedFirst as OptionState
                OptionRow(paymentMethod, a as Composer, w1.b_2.w(1))
                return Unit
            }
            else -> {
                val language = capturedFirst as SettingState
                SettingRow(language, a as Composer, w1.b_2.w(1))
                return Unit
            }
        }
    }
}
